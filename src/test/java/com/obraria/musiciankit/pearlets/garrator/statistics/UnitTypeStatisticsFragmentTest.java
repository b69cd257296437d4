package com.obraria.musiciankit.pearlets.garrator.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.di2.AppComponentFactory;
import app.settings.AppPrefs;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.StatisticsActivity;
import com.obraria.musiciankit.database.PerfectEarDatabase;
import com.obraria.musiciankit.exercise.ExerciseStart;
import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnitType;
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;
import com.obraria.musiciankit.pearlets.dashboard.DashboardTest;
import com.obraria.musiciankit.pearlets.statistics.views.StatisticsIndicator;
import statistics.StatisticsAnswerEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The interval statistics page, as a training page's unit-statistics item opens it, shows the recorded answers as
 * cards: a category card's details button opens the per-category statistics screen on that category's tab (its units'
 * answers); the weakest units' Practice button starts an exercise generated for them; an exercise's answers reach both.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitTypeStatisticsFragmentTest {

    private static final int INTERVAL_READING = 10;

    @Test
    public void aCategoryCardOpensTheCategoryScreen() throws InterruptedException {
        DashboardActivity dashboard = openIntervalStatistics();
        View details = findShown(dashboard, app.resources9.ViewIds.viewTwo);
        RecyclerView.LayoutManager cards = ((RecyclerView) DashboardTest.page(dashboard).requireView().findViewById(R.id.recycler_view)).getLayoutManager();
        for (int i = 0; i < 3; i++) {   // the progress, weakest units and category cards, one below the other on the screen
            assertTrue(cards.findViewByPosition(i).getBottom() <= (i < 2 ? cards.findViewByPosition(i + 1).getTop() : 1920));
        }
        details.performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(StatisticsActivity.class.getName(), started.getComponent().getClassName());
        int category = started.getIntExtra(app.core.IntentExtraKeys.CATEGORY_ID_EXTRA, -1);   // the first card's (other
        assertTrue(java.util.Arrays.toString(StatisticsUnitType.INTERVAL.getCategories()),      // tests answer too)
                java.util.Arrays.stream(StatisticsUnitType.INTERVAL.getCategories()).anyMatch(c -> c == category));

        StatisticsActivity screen = Robolectric.buildActivity(StatisticsActivity.class, started).setup().get();
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.pager);
        int[] categories = app.allevik.CategoryNames.getAllCategoryIds();
        assertEquals(category, categories[pager.getCurrentItem()]);
        assertEquals(categories.length, pager.getAdapter().getCount());
        assertTrue(StartRun.until(() -> categoryPage(screen, category).getAdapter().getItemCount() > 0));   // a row per unit asked
    }

    /**
     * Interval identification played from its list, every answer "Major third": the interval page's card of the
     * category counts its ten answers, and the card's details show them unit by unit.
     */
    @Test
    public void playedAnswersReachTheStatistics() throws Exception {
        SupportSQLiteDatabase db = PerfectEarDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
        db.execSQL("delete from answers_stats where category_id = 1");   // other tests' answers
        try {
            Activity exercise = ExerciseStart.startFirstExercise(1);
            ExerciseStart.answerAll(exercise, "Major third");
            ExerciseStart.close(exercise);

            DashboardActivity dashboard = openIntervalStatistics();
            findShown(dashboard, app.resources9.ViewIds.viewTwo);
            RecyclerView cards = DashboardTest.page(dashboard).requireView().findViewById(R.id.recycler_view);
            cards.measure(1080, 8000);
            cards.layout(0, 0, 1080, 8000);
            View card = StartRun.row(cards, "Interval identification");
            int right = Integer.parseInt(((TextView) card.findViewById(app.resources9.ViewIds.viewEight)).getText().toString());
            int wrong = Integer.parseInt(((TextView) card.findViewById(app.resources9.ViewIds.viewThirtyTwo)).getText().toString());
            assertEquals(10, right + wrong);

            card.findViewById(app.resources9.ViewIds.viewTwo).performClick();
            StatisticsActivity screen = Robolectric.buildActivity(StatisticsActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
            RecyclerView units = categoryPage(screen, 1);
            assertTrue(StartRun.until(() -> units.getAdapter().getItemCount() > 0));
            units.measure(1080, 4000);
            units.layout(0, 0, 1080, 4000);
            int unitsRight = 0, unitsWrong = 0;
            for (int i = 0; i < units.getChildCount(); i++) {
                StatisticsIndicator bar = StartRun.find(units.getChildAt(i), StatisticsIndicator.class);
                unitsRight += (int) ReflectionHelpers.getField(bar, "correctCount");
                unitsWrong += (int) ReflectionHelpers.getField(bar, "incorrectCount");
            }
            assertEquals(right + "/" + wrong, unitsRight + "/" + unitsWrong);
        } finally {
            db.execSQL("delete from answers_stats where category_id = 1");
        }
    }

    /** The statistics screen's tab of the category (its list of units). */
    private static RecyclerView categoryPage(StatisticsActivity screen, int category) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page.requireArguments().getInt("category") == category) return (RecyclerView) page.requireView();
        }
        throw new AssertionError("no tab of category " + category);
    }

    @Test
    public void theWeakestUnitsArePractised() throws InterruptedException {
        DashboardActivity dashboard = openIntervalStatistics();
        View practice = findShown(dashboard, app.resources9.ViewIds.viewThree);
        assertTrue(StartRun.texts(dashboard).contains("Weakest intervals"));   // the practice card's title
        practice.performClick();
        StartRun.until(() -> shadowOf(dashboard).peekNextStartedActivity() != null);   // the exercise is generated and stored on a background thread
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(com.obraria.musiciankit.exercise.ExerciseActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Records wrong answers in Interval reading (category 10, whose generated exercise no other test lists): "Major
     * third" (unit 2) shown and answered "Minor third" (unit 1); then opens the interval statistics page.
     */
    private static DashboardActivity openIntervalStatistics() throws InterruptedException {
        Application context = RuntimeEnvironment.getApplication();
        AppPrefs.GeneralPrefs.setOnboardingSeen(context, true);
        AppPrefs.ToggleFlags.setArbitraryEnabled(context, "practice-one-off", true);   // its one-off prompt was seen
        List<StatisticsAnswerEntry> answers = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            answers.add(new StatisticsAnswerEntry(new EntityId(110), INTERVAL_READING, new EntityId(2), new EntityId(1),
                    System.currentTimeMillis(), false, 1000, null, Collections.emptyList()));
        }
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, c) ->
                AppComponentFactory.instance.createComponent(context).getRecorder().record("weakest-units", true, answers, c));

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.onStatisticsUnitClicked(StatisticsUnitType.INTERVAL);   // what a training page's unit statistics item calls
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = DashboardTest.page(dashboard);
        assertEquals(UnitTypeStatisticsFragment.class, page.getClass());
        assertNotNull(page.requireView().findViewById(R.id.toolbar));
        return dashboard;
    }

    /** The page's card view with the id, shown on a 1080 x 1920 screen once the cards have loaded (on a background thread). */
    private static View findShown(DashboardActivity dashboard, int id) throws InterruptedException {
        RecyclerView list = DashboardTest.page(dashboard).requireView().findViewById(R.id.recycler_view);
        View view = null;
        for (int i = 0; i < 50 && (view == null || !view.isShown()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            view = list.findViewById(id);
        }
        return view;
    }
}
