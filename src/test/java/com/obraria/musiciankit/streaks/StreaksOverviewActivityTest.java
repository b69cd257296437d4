package com.obraria.musiciankit.streaks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.settings.AppPrefs;
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dashboard's streak menu item (id 314) opens the Compose streak overview, which draws. */
@RunWith(RobolectricTestRunner.class)
public class StreaksOverviewActivityTest {

    @Test
    public void theDashboardOpensTheStreakOverview() throws InterruptedException {
        AppPrefs.GeneralPrefs.setOnboardingSeen(RuntimeEnvironment.getApplication(), true);
        AppPrefs.AbTestPrefs.setAbBool(RuntimeEnvironment.getApplication(), "streaks_enabled", true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        for (int i = 0; i < 50 && shadowOf(dashboard).getOptionsMenu().findItem(314) == null; i++) {
            Thread.sleep(100);   // the loads run on background threads
            shadowOf(Looper.getMainLooper()).idle();
            dashboard.invalidateOptionsMenu();
        }
        shadowOf(dashboard).getOptionsMenu().findItem(314).getActionView().performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(StreaksOverviewActivity.class.getName(), started.getComponent().getClassName());

        StreaksOverviewActivity overview = Robolectric.buildActivity(StreaksOverviewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overview.isFinishing());
    }
}
