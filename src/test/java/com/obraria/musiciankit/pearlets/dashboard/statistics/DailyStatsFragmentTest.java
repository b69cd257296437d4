package com.obraria.musiciankit.pearlets.dashboard.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import app.settings.AppPrefs;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;
import com.obraria.musiciankit.pearlets.dashboard.DashboardTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dashboard's statistics card opens the daily history list (DailyStatsFragment); a day's route opens its detail with its goals. */
@RunWith(RobolectricTestRunner.class)
public class DailyStatsFragmentTest {

    @Test
    public void theDashboardOpensTheDailyHistory() throws InterruptedException {
        AppPrefs.GeneralPrefs.setOnboardingSeen(RuntimeEnvironment.getApplication(), true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Fragment history = DashboardTest.open(dashboard, com.obraria.musiciankit.pearlets.dashboard.DashboardDestinations.Companion.history());
        assertEquals("com.obraria.musiciankit.pearlets.dashboard.statistics.daily.DailyStatsFragment", history.getClass().getName());
        assertNotNull(history.requireView().findViewById(R.id.toolbar));

        // A filled day's click navigates with DayOverviewRoute: the day's detail opens with its three goals
        // (a day long past: nothing done, every goal at 0).
        Fragment day = DashboardTest.open(dashboard, com.obraria.musiciankit.pearlets.dashboard.statistics.daily.DayOverviewRoute.Companion.create(1577880000000L));
        assertEquals("com.obraria.musiciankit.pearlets.dashboard.statistics.day.DayStatisticsFragment", day.getClass().getName());
        assertNotNull(day.getView());
        StartRun.until(() -> StartRun.texts(dashboard).contains("Points"));   // the day's statistics load on a background thread
        java.util.List<String> texts = StartRun.texts(dashboard);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Points", "Exercises", "Seconds")));
        assertEquals(texts.toString(), 3, java.util.Collections.frequency(texts, "0"));
    }
}
