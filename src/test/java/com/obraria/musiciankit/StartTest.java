/*
 * Each test goes through startedFromLauncher, which sets the onboarding flag, builds the launcher
 * with an ACTION_MAIN intent, and hands back only the first activity intent the launcher started;
 * the tests then check that intent's target class, action and data, or the service queued on the
 * application.
 */
package com.obraria.musiciankit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher sends a first run to onboarding and, once onboarding is seen, to the dashboard; a
 * launcher shortcut's data string opens the dashboard at its page; the launch starts the check of
 * pending sample downloads (with the real application).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Class<? extends Activity> launcher;

    @Before
    public void launcher() {
        // StartRun.built prints and returns null when the launcher class is not on the classpath.
        launcher = StartRun.built(StartRun.LAUNCHER);
    }

    private Intent startedFromLauncher(boolean onboardingSeen, String data) {
        // The flag must be written before the activity is built, since the launcher reads it in
        // onCreate to choose where to go.
        AppPrefs.GeneralPrefs.setOnboardingSeen(RuntimeEnvironment.getApplication(), onboardingSeen);
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), launcher);
        if (data != null) launch.setData(Uri.parse(data));
        // setup() runs create through resume, so the launcher has already started its next
        // activity and finished when this returns.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Only the first started intent is taken; the launcher's activity itself is never checked.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensOnboarding() {
        assertEquals("com.obraria.musiciankit.pearlets.onboarding.OnboardingSetupActivity",
                startedFromLauncher(false, null).getComponent().getClassName());
    }

    @Test
    public void seenOnboardingOpensDashboard() {
        assertEquals("com.obraria.musiciankit.pearlets.dashboard.DashboardActivity",
                startedFromLauncher(true, null).getComponent().getClassName());
    }

    @Test
    public void drillsShortcutOpensDashboardAtDrills() {
        Intent started = startedFromLauncher(true, "com.obraria.musiciankit/drills");
        assertEquals("com.obraria.musiciankit.pearlets.dashboard.DashboardActivity", started.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("perfectear://exercises/drills", started.getDataString());
    }

    @Test
    public void launchChecksPendingSampleDownloads() {
        startedFromLauncher(true, null);
        // The check is started on the application context, not the launcher, so the application
        // shadow's queue is read.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.obraria.musiciankit.instruments.samples.download.LorriTorDownloadedHandlerServiceCompat",
                service.getComponent().getClassName());
        assertEquals(true, service.getBooleanExtra("CHECK_DOWNLOADS", false));
    }
}
