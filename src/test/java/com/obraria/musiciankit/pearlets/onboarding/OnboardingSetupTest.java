/*
 * Both tests clear the onboarding-seen flag, start LauncherActivity with an ACTION_MAIN Intent and
 * follow it with StartRun.follow to the onboarding activity, then drive the steps by tapping views
 * found by their text. The piano test checks that the flag is set and that the dashboard Intent
 * was started. The guitar test reads the default instrument id from PreferredClefRepository's
 * flow, cancels the Play Games sign-in result and restores the piano in a finally block.
 */
package com.obraria.musiciankit.pearlets.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.pearlets.launcher.LauncherActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import android.app.Application;

import animation.InstrumentSetupHelper;
import app.repository.PreferredClefRepository;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.settings.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Onboarding as the launcher opens it on a first run: Continue, choose piano, Done; onboarding is
 * then marked seen and the app's onboarding callback opens the dashboard; or Continue, guitar and
 * the Play Games step.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingSetupTest {

    /**
     * Each tap waits in 50 rounds of a 20 ms real sleep plus 100 ms of main-looper time. That is
     * about 1 s of wall time and 5 s of looper time, so background work and posted steps after the
     * click can finish.
     */
    private static void tap(Activity activity, String text) throws Exception {
        View view = StartRun.find(activity.getWindow().getDecorView(), text);
        // The failure message lists every text on screen, which shows the step at which the flow
        // stopped.
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + StartRun.texts(activity));
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void choosingPianoFinishesOnboardingAtTheDashboard() throws Exception {
        // Clearing the flag makes the launcher route to onboarding, as on a first run.
        AppPrefs.GeneralPrefs.setOnboardingSeen(RuntimeEnvironment.getApplication(), false);
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(),
                LauncherActivity.class);
        Activity onboarding = StartRun.follow(Robolectric.buildActivity(LauncherActivity.class, launch).setup().get());
        assertEquals(OnboardingSetupActivity.class, onboarding.getClass());
        tap(onboarding, "Continue");
        tap(onboarding, "Piano");
        tap(onboarding, "Done");
        assertTrue(AppPrefs.GeneralPrefs.isOnboardingSeen(RuntimeEnvironment.getApplication()));
        assertTrue(onboarding.isFinishing());
        Intent next = shadowOf(onboarding).getNextStartedActivity();
        // The dashboard may be started from the application context instead of the finishing
        // activity, so both shadows are checked.
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.obraria.musiciankit.pearlets.dashboard.DashboardActivity", next.getComponent().getClassName());
    }

    /** Guitar becomes the default instrument; the Play Games step's sign-in (signed out here) moves onboarding on to the dashboard. */
    @Test
    public void guitarAndThePlayGamesStepFinishOnboarding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.GeneralPrefs.setOnboardingSeen(app, false);
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(app, LauncherActivity.class);
        Activity onboarding = StartRun.follow(Robolectric.buildActivity(LauncherActivity.class, launch).setup().get());
        tap(onboarding, "Continue");
        tap(onboarding, "Guitar");
        try {
            PreferredClefRepository instruments = new PreferredClefRepository(app);
            // The (Object) cast makes assertEquals compare the boxed Long 1 with runBlocking's
            // untyped result. FlowKt.first takes only the flow's first emission.
            assertEquals((Object) 1L, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> FlowKt.first(instruments.observeDefaultInstrumentId(), cont)));
            assertTrue(StartRun.find(onboarding.getWindow().getDecorView(), "Google Play Games") != null);
            ((android.view.ViewGroup) onboarding.findViewById(com.obraria.musiciankit.R.id.SIGN_IN_BUTTON)).getChildAt(0).performClick();   // SignInButton's inner button
            // The sign-in is started for a result, so its request code and Intent are read from
            // the for-result queue rather than the plain started-activity queue.
            ShadowActivity.IntentForResult signIn = shadowOf(onboarding).getNextStartedActivityForResult();
            assertEquals(9001, signIn.requestCode);
            // Delivering RESULT_CANCELED gives the onboarding activity a sign-in that did not
            // succeed; the assertions below show that onboarding still finishes and is marked
            // seen.
            shadowOf(onboarding).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(onboarding.isFinishing());
            assertTrue(AppPrefs.GeneralPrefs.isOnboardingSeen(app));
        } finally {
            // Other tests play the piano.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new InstrumentSetupHelper(app).addPiano(cont));
        }
    }
}
