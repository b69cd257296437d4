/*
 * Turns each navigation request into an Android screen launch: most methods build an explicit
 * Intent for one activity class and start it through the given Context, while others hand off to
 * the target activity's own static or companion starter. The two private helpers share the plain
 * launch path, creating the Intent, optionally letting an IntentConfigurer add extras, then
 * calling startActivity. The class keeps no fields, so any instance behaves the same. Methods that
 * return an Intent or Fragment create it without starting or attaching anything; the caller
 * decides when to launch or host it.
 */
package navigation;

import app.core.IntentExtraKeys;
import app.course.model.CourseUnitDto;
import app.course.model.ExerciseDetails;
import app.allevik.ExerciseRequest;
import help.HelpArticle;
import app.purchase.PurchaseNavigator;
import app.settings2.SettingsFragment;

import course.list.CourseListFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obraria.musiciankit.about.AboutActivity;
import com.obraria.musiciankit.backup.manual.ManualBackupActivity;
import com.obraria.musiciankit.customeditor.CustomExerciseEditorActivity;
import com.obraria.musiciankit.exercise.ExerciseActivity;
import com.obraria.musiciankit.exercise.help.HelpActivity;
import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.model.ExerciseItem;
import com.obraria.musiciankit.pearlets.achievements.AchievementsActivity;
import com.obraria.musiciankit.pearlets.circleoffifths.CircleOfFifthsActivity;
import com.obraria.musiciankit.pearlets.custom.my.MyCustomExercisesActivity;
import com.obraria.musiciankit.pearlets.custom.pattern_editor.RhythmPatternBuilderActivity;
import com.obraria.musiciankit.pearlets.custom.miredor.MireDorActivity;
import com.obraria.musiciankit.pearlets.custom.root_settings.KeysRootMovementActivity;
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;
import com.obraria.musiciankit.pearlets.exercise_list.ExerciseBrowseActivity;
import com.obraria.musiciankit.pearlets.fretboardtrainer.FretboardTrainerActivity;
import com.obraria.musiciankit.pearlets.launcher.LauncherActivity;
import com.obraria.musiciankit.pearlets.leaderboards.LeaderboardsActivity;
import com.obraria.musiciankit.pearlets.pitchtrainers.RalmeRenActivity;
import com.obraria.musiciankit.pearlets.profile.PlayGamesActivity;
import com.obraria.musiciankit.pearlets.samples.InstrumentSelectorHostActivity;
import com.obraria.musiciankit.StatisticsActivity;
import com.obraria.musiciankit.pearlets.stavetrainers.reading.SightReadingExercisesActivity;
import com.obraria.musiciankit.pearlets.theory.articles.ArticleListActivity;
import com.obraria.musiciankit.pearlets.theory.chords.ChordsTheoryActivity;
import com.obraria.musiciankit.pearlets.theory.intervals.IntervalsTheoryActivity;
import com.obraria.musiciankit.pearlets.theory.rhythm.RhythmTheoryActivity;
import com.obraria.musiciankit.pearlets.theory.scales.ScalesTheoryActivity;
import com.obraria.musiciankit.streaks.StreaksOverviewActivity;
import com.obraria.musiciankit.upgrade.store.UpgradeStoreActivity;
import com.obraria.musiciankit.vocal_range_chooser.VocalRangeChooserActivity;

import java.util.List;

public class AppNavigatorImpl implements AppNavigator {

    /**
     * Launches with no extras; the Intent names the class explicitly, so Android resolves the
     * target without any intent filter matching.
     */
    private void launchActivity(Class activityClass, Context context) {
        Intent intent = new Intent(context, activityClass);
        context.startActivity(intent);
    }

    /**
     * Extras must be on the Intent before startActivity, because the system reads it at launch;
     * the configurer runs in between so each caller's lambda only deals with its own keys.
     */
    private void launchActivityWithExtras(Class activityClass, Context context, IntentConfigurer configurer) {
        Intent intent = new Intent(context, activityClass);
        configurer.configure(intent);
        context.startActivity(intent);
    }

    @Override
    public void openExerciseBrowse(Context context, int categoryId, ExerciseItem exerciseToOpen) {
        // Sends the category id under the shared IntentExtraKeys constant, but the exercise under
        // a literal string key, so that string is the only link to whatever reads it.
        launchActivityWithExtras(ExerciseBrowseActivity.class, context, intent -> {
            intent.putExtra(IntentExtraKeys.CATEGORY_ID_EXTRA, categoryId);
            intent.putExtra(".EXTRA_HOME_OPEN_EXERCISE", exerciseToOpen);
        });
    }

    @Override
    public void openExercise(Context context, ExerciseRequest request, String entryPoint) {
        ExerciseActivity.startExerciseWithReason(context, request, entryPoint);
    }

    @Override
    public void openExerciseItem(Context context, ExerciseItem info, boolean initOnStart) {
        // Builds the request from the item's own entity id and exercise id and also embeds the
        // item itself; initOnStart is forwarded unchanged.
        ExerciseActivity.startExercise(context, new ExerciseRequest(info.getEntityId(), info.getExerciseId(), info), initOnStart);
    }

    @Override
    public void openCircleOfFifths(Context context) {
        launchActivity(CircleOfFifthsActivity.class, context);
    }

    @Override
    public void openMireDor(Context context, EntityId entityId) {
        // A null entityId selects the no-argument intent, so callers may open the screen without
        // choosing an entity; any other id goes to the overload that carries it.
        Intent intent = entityId == null ? MireDorActivity.createIntent(context) : MireDorActivity.createIntent(context, entityId);
        context.startActivity(intent);
    }

    @Override
    public void openStatistics(Context context, int category) {
        StatisticsActivity.start(context, category);
    }

    @Override
    public void openDashboard(Context context) {
        launchActivity(DashboardActivity.class, context);
    }

    @Override
    public void openDashboardExercise(Context context, ExerciseItem exerciseItem) {
        // Builds the same request as openExerciseItem, but starts it through
        // startExerciseWithReason with the fixed entry point "dashboard_element", matching what
        // openExercise would do with that string.
        ExerciseActivity.startExerciseWithReason(context, new ExerciseRequest(exerciseItem.getEntityId(), exerciseItem.getExerciseId(), exerciseItem), "dashboard_element");
    }

    @Override
    public void openHelp(Context context, HelpArticle helpArticle) {
        HelpActivity.launch(context, helpArticle);
    }

    @Override
    public void openAbout(Context context) {
        launchActivity(AboutActivity.class, context);
    }

    @Override
    public void openManualBackup(Context context) {
        context.startActivity(new Intent(context, ManualBackupActivity.class));
    }

    @Override
    public void openPlayGames(Context context) {
        context.startActivity(new Intent(context, PlayGamesActivity.class));
    }

    @Override
    public void openAchievements(Context context) {
        launchActivity(AchievementsActivity.class, context);
    }

    @Override
    public void openStreaks(Context context) {
        context.startActivity(new Intent(context, StreaksOverviewActivity.class));
    }

    @Override
    public void openUpgradeStore(Context context, String analyticsLabel) {
        launchActivityWithExtras(UpgradeStoreActivity.class, context, intent -> intent.putExtra(".EXTRA_SHAKE_ANIM", analyticsLabel));
    }

    @Override
    public void openIntervalsTheory(Context context) {
        launchActivity(IntervalsTheoryActivity.class, context);
    }

    @Override
    public void openScalesTheory(Context context) {
        launchActivity(ScalesTheoryActivity.class, context);
    }

    @Override
    public void openChordsTheory(Context context) {
        launchActivity(ChordsTheoryActivity.class, context);
    }

    @Override
    public void openRhythmTheory(Context context) {
        launchActivity(RhythmTheoryActivity.class, context);
    }

    @Override
    public void openArticles(Context context) {
        launchActivity(ArticleListActivity.class, context);
    }

    @Override
    public void openLeaderboards(Context context) {
        launchActivity(LeaderboardsActivity.class, context);
    }

    @Override
    public void openAuth(Context context) {
        Intent intent = new Intent();
        // The target is named by its fully qualified class name as a string within the given
        // context's package, so it is checked only at launch: if no such activity is declared,
        // startActivity throws ActivityNotFoundException.
        intent.setClassName(context, "com.obraria.musiciankit.pearlets.profile.PlayGamesActivity");
        context.startActivity(intent);
    }

    @Override
    public void openRhythmPatternBuilder(Context context, CourseUnitDto oldPattern) {
        // A null oldPattern opens the builder with a bare intent; otherwise the activity's start
        // helper receives the existing pattern.
        if (oldPattern == null) {
            context.startActivity(new Intent(context, RhythmPatternBuilderActivity.class));
        } else {
            RhythmPatternBuilderActivity.start(context, oldPattern);
        }
    }

    @Override
    public void openSightReading(Context context) {
        launchActivity(SightReadingExercisesActivity.class, context);
    }

    @Override
    public void openRalmeRen(Context context) {
        RalmeRenActivity.Companion.startRalmeRen(context);
    }

    @Override
    public void openRalmeRenAlt(Context context) {
        // Same activity as openRalmeRen, but started via startSingingRalmeRen, so the whole
        // difference lies in that companion method.
        RalmeRenActivity.Companion.startSingingRalmeRen(context);
    }

    @Override
    public void openFretboardTrainer(Context context) {
        launchActivity(FretboardTrainerActivity.class, context);
    }

    @Override
    public void openMyCustomExercises(Activity activity, int categoryId, List exercises) {
        // Takes an Activity rather than a Context and forwards the raw list untouched to
        // MyCustomExercisesActivity.launch.
        MyCustomExercisesActivity.launch(activity, categoryId, exercises);
    }

    @Override
    public Intent createCustomExerciseEditorIntent(Context context, int categoryId, EntityId customExerciseId) {
        // Only builds the intent; nothing starts until the caller launches it.
        return CustomExerciseEditorActivity.Companion.createIntent(context, categoryId, customExerciseId);
    }

    @Override
    public void openInstrumentSelector(Context context) {
        // Starts the host activity with a bare intent, unlike createInstrumentSelectorIntent,
        // which builds a chooser intent through the companion and returns it unstarted.
        context.startActivity(new Intent(context, InstrumentSelectorHostActivity.class));
    }

    @Override
    public Intent createInstrumentSelectorIntent(Context context) {
        return InstrumentSelectorHostActivity.Companion.createChooserIntent(context);
    }

    @Override
    public Intent createLauncherIntent(Context context) {
        // A plain explicit intent with no extras or flags; the caller adds any it needs before
        // launching.
        return new Intent(context, LauncherActivity.class);
    }

    @Override
    public Intent createKeysRootMovementIntent(Context context, int categoryId, ExerciseDetails exerciseDetails) {
        return KeysRootMovementActivity.createIntent(context, categoryId, exerciseDetails);
    }

    @Override
    public void showDialog(AppCompatActivity activity, int bullshitProductId) {
        // Forwards the product id unchanged to PurchaseNavigator.showPurchase together with the
        // activity.
        PurchaseNavigator.showPurchase(activity, bullshitProductId);
    }

    @Override
    public void openVocalRangeChooser(Context context, boolean fromSettings) {
        VocalRangeChooserActivity.Companion.start(context, fromSettings);
    }

    @Override
    public Fragment createFragment() {
        // Returns a fresh CourseListFragment on every call, so each host gets its own instance.
        return new CourseListFragment();
    }

    @Override
    public Fragment createSelectorFragment(Context context) {
        // Creates a new SettingsFragment on every call regardless of the context passed.
        return new SettingsFragment();
    }

    /**
     * Single-method interface so the extras-adding step can be written as a lambda at each call
     * site.
     */
    private interface IntentConfigurer {
        void configure(Intent intent);
    }
}
