/*
 * Starts the dashboard through StartRun and drives its nav host, cards and dialogs. The static
 * helpers are shared with other tests, such as the courses list test. navController and page both
 * go through the nav host fragment. open navigates and then drains the main looper so the new page
 * exists. clickCard finds a card by its model type, lays the list out so the card has a view,
 * clicks it, and lets the app settle. Several tests poll with StartRun.settle because the app's
 * data loads after the dashboard starts.
 */
package com.obraria.musiciankit.pearlets.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.database.PerfectEarDatabase;
import com.obraria.musiciankit.exercise.ExerciseActivity;
import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.model.ExerciseItem;
import com.obraria.musiciankit.pearlets.profile.PlayGamesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import app.allevik.ExerciseRequest;
import app.core.IntentExtraKeys;
import app.course2.PelleRel;
import app.di2.AppComponent;
import app.di2.AppComponentFactory;
import app.home.cards.HomeCard;
import app.listbinding.ModelListAdapter;
import app.settings.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard reached from the launcher: its menu, its cards and the broken-streak dialog. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * The casts throw if the activity is not a FragmentActivity or the view under that id is not a
     * NavHostFragment.
     */
    public static NavController navController(Activity dashboard) {
        return ((NavHostFragment) ((FragmentActivity) dashboard).getSupportFragmentManager().findFragmentById(R.id.navHostFragment)).getNavController();
    }

    /** The dashboard's page shown now (the nav host's current fragment). */
    public static Fragment page(Activity dashboard) {
        // The nav host makes its current page the primary navigation fragment of its child
        // manager, so this is the page on screen.
        return ((FragmentActivity) dashboard).getSupportFragmentManager().findFragmentById(R.id.navHostFragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Navigates the dashboard as its cards do and returns the page shown. */
    public static Fragment open(Activity dashboard, NavDirections directions) {
        navController(dashboard).navigate(directions);
        // The page's fragment transaction runs on the main looper; without idling, page would
        // still return the previous fragment.
        ShadowLooper.idleMainLooper();
        return page(dashboard);
    }

    /** Clicks the dashboard card of that type, as a touch on the card does. */
    public static void clickCard(Activity dashboard, Class<? extends HomeCard> type) throws InterruptedException {
        RecyclerView list = dashboard.findViewById(R.id.list);
        java.util.List<Object> models = ((ModelListAdapter) list.getAdapter()).getModels();
        int position = -1;
        // No break, so the last card of that type wins: for models [GoalsCard, StatisticsCard,
        // ContinueCard] and StatisticsCard the position is 1.
        for (int i = 0; i < models.size(); i++) if (type.isInstance(models.get(i))) position = i;
        if (position < 0) throw new AssertionError("no " + type.getSimpleName() + " in " + models);
        // Exact 800 by 8000 specs lay out enough rows that the card at position has a view holder;
        // otherwise findViewHolderForAdapterPosition returns null and the click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 8000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        StartRun.settle();
    }

    @Test
    public void menuOpensSignIn() throws Exception {
        // The menu's About entry: AboutActivityTest.
        Activity dashboard = StartRun.dashboard();
        shadowOf(dashboard).clickMenuItem(R.id.menu_auth);
        // The sign-in entry starts an activity rather than navigating inside the graph.
        assertEquals(PlayGamesActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardsOpenTheirScreens() throws Exception {
        Activity dashboard = StartRun.dashboard();
        NavController controller = navController(dashboard);
        clickCard(dashboard, HomeCard.StatisticsCard.class);
        assertEquals(R.id.historyDestination, controller.getCurrentDestination().getId());
        // Each check pops back to the home page and settles before the next card click, so every
        // card is clicked from the home page.
        controller.popBackStack();
        StartRun.settle();
        clickCard(dashboard, HomeCard.AchievementsLeaderboardsCard.class);
        assertEquals(R.id.achievementsDestination, controller.getCurrentDestination().getId());
        controller.popBackStack();
        StartRun.settle();
        // Back twice on a new view: only the current view observes the open-exercise events.
        androidx.lifecycle.LiveData<?> events = new androidx.lifecycle.ViewModelProvider(page(dashboard))
                .get(app.dashboard.DashboardViewModel.class).getExerciseItemSubject();
        // The LiveData's private observer map read by reflection; after two trips back to the home
        // page it must hold exactly one observer, that of the current view.
        assertEquals(1, ((androidx.arch.core.internal.SafeIterableMap<?, ?>) org.robolectric.util.ReflectionHelpers.getField(events, "mObservers")).size());
        // findViewById returns the first view with this id in the dashboard's hierarchy.
        dashboard.findViewById(R.id.actionButton).performClick();   // the goals card's "Edit goals"
        StartRun.settle();
        assertEquals(R.id.dailyGoalsDestination, controller.getCurrentDestination().getId());
    }

    @Test
    public void aStreakOfThirtyDaysLostShowsTheDialog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The streak dialog is checked with the streaks A/B flag on; it is turned off again after
        // the checks.
        AppPrefs.AbTestPrefs.setAbBool(app, "streaks_enabled", true);
        // The dashboard last saw a 45-day streak; the stored progress now holds a shorter one.
        app.getSharedPreferences("dashboard", Context.MODE_PRIVATE).edit().putInt("last_streak", 45).commit();
        StartRun.dashboard();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Finds the dialog by its title text in the dialog's own view tree, not in the activity's.
        assertNotNull(StartRun.find(dialog.getWindow().getDecorView(), app.getString(R.string.streak_save_dialog_title)));
        AppPrefs.AbTestPrefs.setAbBool(app, "streaks_enabled", false);
    }

    /** A finished daily-exercise card is swiped away (the day's entry is dismissed); other cards cannot be swiped. */
    @Test
    public void aFinishedDailyCardIsSwipedAway() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Today as DateUtils.isToday sees it here (the framework reads Robolectric's clock), moved to the real
        // time so this entry is the newest (DailyGeneratorJobServiceTest stores one at the real time).
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(System.currentTimeMillis()));
        long today = org.robolectric.shadows.ShadowSystem.currentTimeMillis();
        // Calls the suspending insert from Java by passing runBlocking's continuation; the row is
        // stored before the dashboard starts.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> PerfectEarDatabase.Companion.getInstance(app).getDailyExerciseDao()
                .insert(new PelleRel(null, today, true, false, 100L), cont));
        Activity dashboard = StartRun.dashboard();
        RecyclerView list = dashboard.findViewById(R.id.list);
        java.util.List<Object> models = null;
        int daily = -1;
        // Up to 30 rounds, settling between them; the last daily card found wins.
        for (int round = 0; round < 30 && daily < 0; round++) {   // the app data may still be loading
            if (round > 0) StartRun.settle();
            models = ((ModelListAdapter) list.getAdapter()).getModels();
            for (int i = 0; i < models.size(); i++) if (models.get(i) instanceof HomeCard.PelleRelCard) daily = i;
        }
        assertTrue(models.toString(), daily >= 0);
        // The list needs a layout pass so findViewHolderForAdapterPosition can return the cards
        // below.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 8000);
        ItemTouchHelper helper = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) helper = (ItemTouchHelper) list.getItemDecorationAt(i);
        // The helper's callback is private, so it is read by reflection to call getMovementFlags
        // and onSwiped directly.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback swipe = (ItemTouchHelper.Callback) field.get(helper);
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(daily);
        // The last card's flags are 0: it can be neither swiped nor dragged.
        assertEquals(0, swipe.getMovementFlags(list, list.findViewHolderForAdapterPosition(models.size() - 1)));
        // getMovementFlags packs the idle, swipe and drag states into 8-bit fields; bits 8 to 15
        // hold the swipe directions. For START alone, 16 << 8 gives 4096, and 4096 >> 8 & 0xff
        // gives 16, which is START.
        assertEquals(ItemTouchHelper.START, swipe.getMovementFlags(list, card) >> 8 & 0xff);
        swipe.onSwiped(card, ItemTouchHelper.START);   // what the helper calls once the card is swiped off
        StartRun.settle();
        // Read from models, the list taken before the swipe, because the adapter's list may since
        // have changed.
        long swiped = ((HomeCard.PelleRelCard) models.get(daily)).getDailyId();
        for (Object model : ((ModelListAdapter) list.getAdapter()).getModels())
            assertFalse(model instanceof HomeCard.PelleRelCard && ((HomeCard.PelleRelCard) model).getDailyId() == swiped);
    }

    /** The exercise last opened comes back as the continue card, which opens it again. */
    @Test
    public void continueCardOpensTheLastExercise() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A component of its own, used to read and write the repositories the dashboard reads
        // from.
        AppComponent component = AppComponentFactory.instance.createComponent(app);
        Activity dashboard = StartRun.dashboard();
        ExerciseItem item = null;
        // Retries while the lookup throws IllegalStateException; round 30 rethrows, so at most 31
        // tries.
        for (int round = 0; item == null; round++) {   // the app data may still be loading
            try {
                item = (ExerciseItem) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> component.exerciseItemRepository().getExerciseItem(new EntityId(100L), c));
            } catch (IllegalStateException notYet) {
                if (round == 30) throw notYet;
                StartRun.settle();
            }
        }
        ExerciseItem opened = item;   // what ExerciseViewModel records when the exercise opens
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> component.currentPageRepository().checkAnswer(opened, cont));
        // Lets the dashboard pick up the recorded exercise and show the continue card before it is
        // clicked.
        StartRun.settle();
        clickCard(dashboard, HomeCard.ContinueCard.class);
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), started.getComponent().getClassName());
        // The started intent names the dashboard as the reason and carries a request for entity
        // 100, the exercise recorded above.
        assertEquals("dashboard_element", started.getStringExtra(IntentExtraKeys.REASON_EXTRA));
        assertEquals(100L, ((ExerciseRequest) started.getParcelableExtra(IntentExtraKeys.EXERCISE_EXTRA)).getEntityId().getLongValue());
    }
}
