package navigation;

import app.course.model.CourseUnitDto;
import app.course.model.ExerciseDetails;
import app.allevik.ExerciseRequest;
import app.help.HelpArticle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.model.ExerciseItem;

import java.util.List;

/**
 * Methods named open* start a screen from the given context; create* methods only return an Intent
 * or Fragment, and the caller launches or attaches it.
 */
public interface AppNavigator {

    Fragment createFragment();

    void openExerciseBrowse(Context context, int categoryId, ExerciseItem exerciseToOpen);

    void openExercise(Context context, ExerciseRequest request, String entryPoint);

    void openExerciseItem(Context context, ExerciseItem info, boolean initOnStart);

    void openCircleOfFifths(Context context);

    /**
     * entityId may be null; the implementation then opens the editor without an entity.
     */
    void openMireDor(Context context, EntityId entityId);

    void openStatistics(Context context, int category);

    void openDashboard(Context context);

    void openDashboardExercise(Context context, ExerciseItem exerciseItem);

    void openHelp(Context context, HelpArticle helpArticle);

    void openAbout(Context context);

    void openManualBackup(Context context);

    void openPlayGames(Context context);

    void openAchievements(Context context);

    void openStreaks(Context context);

    void openUpgradeStore(Context context, String analyticsLabel);

    void openIntervalsTheory(Context context);

    void openScalesTheory(Context context);

    void openChordsTheory(Context context);

    void openRhythmTheory(Context context);

    void openArticles(Context context);

    void openLeaderboards(Context context);

    void openAuth(Context context);

    /**
     * oldPattern may be null; the implementation then starts the builder without a pattern.
     */
    void openRhythmPatternBuilder(Context context, CourseUnitDto oldPattern);

    void openSightReading(Context context);

    void openRalmeRen(Context context);

    void openFretboardTrainer(Context context);

    void openMyCustomExercises(Activity activity, int categoryId, List exercises);

    /**
     * Returns the intent unstarted so the caller can choose how to launch it.
     */
    Intent createCustomExerciseEditorIntent(Context context, int categoryId, EntityId customExerciseId);

    Intent createInstrumentSelectorIntent(Context context);

    Intent createLauncherIntent(Context context);

    Intent createKeysRootMovementIntent(Context context, int categoryId, ExerciseDetails exerciseDetails);

    /**
     * bullshitProductId is forwarded unchanged to PurchaseNavigator.showPurchase by the
     * implementation.
     */
    void showDialog(AppCompatActivity activity, int bullshitProductId);

    void openVocalRangeChooser(Context context, boolean fromSettings);

    void openRalmeRenAlt(Context context);

    void openInstrumentSelector(Context context);

    Fragment createSelectorFragment(Context context);
}
