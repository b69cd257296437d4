package com.obraria.musiciankit;

import android.content.Intent;

import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;
import com.obraria.musiciankit.pearlets.launcher.LauncherActivity;
import com.obraria.musiciankit.pearlets.onboarding.OnboardingSetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The launcher sends a first run to onboarding and, once onboarding is seen, to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private String startedFromLauncher(boolean onboardingSeen) {
        AppPrefs.GeneralPrefs.setOnboardingSeen(RuntimeEnvironment.getApplication(), onboardingSeen);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        return started.getComponent().getClassName();
    }

    @Test
    public void firstRunOpensOnboarding() {
        assertEquals(OnboardingSetupActivity.class.getName(), startedFromLauncher(false));
    }

    @Test
    public void seenOnboardingOpensDashboard() {
        assertEquals(DashboardActivity.class.getName(), startedFromLauncher(true));
    }
}
