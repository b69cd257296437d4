package com.obraria.musiciankit.pearlets.dashboard.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.ThreeTextBinding;
import app.dashboard.StringResources;
import app.settings.AppPrefs;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.exercise.ExerciseStart;
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;
import com.obraria.musiciankit.pearlets.dashboard.DashboardTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dashboard's statistics card opens the daily history list (DailyStatsFragment); a filled day's row opens its detail with its goals. */
@RunWith(RobolectricTestRunner.class)
public class DailyStatsFragmentTest {

    @Test
    public void theDashboardOpensTheDailyHistory() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // An exercise played today up to its score screen, which saves it.
        android.app.Activity exercise = ExerciseStart.startFirstExercise(1);
        ExerciseStart.answerAll(exercise, "Minor third");
        StartRun.follow(exercise);

        AppPrefs.GeneralPrefs.setOnboardingSeen(app, true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertTrue(StartRun.until(() -> !exercises(dashboard).matches("0?")));   // the day card counts it once it is saved
        Fragment history = DashboardTest.open(dashboard, com.obraria.musiciankit.pearlets.dashboard.DashboardDestinations.Companion.history());
        assertEquals("com.obraria.musiciankit.pearlets.dashboard.statistics.daily.DailyStatsFragment", history.getClass().getName());
        assertNotNull(history.requireView().findViewById(R.id.toolbar));

        // The list: this week's summary, then its days, today's filled with the exercise played.
        RecyclerView days = history.requireView().findViewById(R.id.statisticsRecyclerView);
        String none = app.getString(R.string.no_exercises);
        assertTrue(StartRun.until(() -> {
            days.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            days.layout(0, 0, 800, 3000);
            View today = StartRun.row(days, app.getString(R.string.today));
            return today != null && StartRun.find(today, none) == null;
        }));
        assertNotNull(StartRun.find(days.getChildAt(0), app.getString(StringResources.THIS_WEEK)));
        ThreeTextBinding today = ThreeTextBinding.bind(StartRun.row(days, app.getString(R.string.today)));
        String row = today.titleText.getText() + " / " + today.subtitleText.getText();
        assertTrue(row, row.matches("\\d+ exercises? / \\d+ (s|min)"));   // e.g. "1 exercise / 12 s"

        // Its click navigates with DayOverviewRoute: the day's detail opens with its goals, the exercise counted (the time in seconds or minutes).
        StartRun.row(days, app.getString(R.string.today)).performClick();
        StartRun.settle();
        Fragment day = DashboardTest.page(dashboard);
        assertEquals("com.obraria.musiciankit.pearlets.dashboard.statistics.day.DayStatisticsFragment", day.getClass().getName());
        StartRun.until(() -> StartRun.texts(dashboard).contains("Points"));   // the day's statistics load on a background thread
        assertTrue(StartRun.texts(dashboard).toString(), StartRun.texts(dashboard).containsAll(java.util.Arrays.asList("Points", "Exercises")));
        assertNotEquals("0", exercises(dashboard));
    }

    /** The count after the "Exercises" label on the dashboard's page (its day card, a day's detail); empty without one. */
    private static String exercises(DashboardActivity dashboard) {
        java.util.List<String> texts = StartRun.texts(dashboard);
        return texts.contains("Exercises") ? texts.get(texts.indexOf("Exercises") + 1) : "";
    }
}
