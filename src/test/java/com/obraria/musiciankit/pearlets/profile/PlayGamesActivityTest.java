/*
 * Robolectric tests for the Play Games screen, opened the way the dashboard's navigator opens it.
 * Before each test the games client is signed out and onboarding is marked seen. The open helper
 * builds the dashboard, catches the intent the navigator starts and builds the screen from it.
 * Sign-in is driven by answering the screen's own sign-in request with a result. Each test then
 * checks the stored Play Games preference against which of the sign-in and sign-out views is
 * visible.
 */
package com.obraria.musiciankit.pearlets.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import achievementdb.AchievementsRepository;
import app.achievements2.AchievementLoader;
import app.di2.AppComponentFactory;
import app.settings.AppPrefs;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.pearlets.achievements.model.Achievement;
import com.obraria.musiciankit.pearlets.achievements.model.AchievementRecord;
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import progress.AchievementProgress;

/** Play Games sign-in as the dashboard card's navigator opens it: sign in, sign out, and the silent sign-in on resume. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesActivityTest {

    private Context context;

    @Before
    public void signedOut() {
        // Signing out here means every test starts with no games account, so a silent sign-in on
        // resume can only fail.
        context = RuntimeEnvironment.getApplication();
        AppPrefs.GeneralPrefs.setOnboardingSeen(context, true);
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
    }

    @Test
    public void signInThenSignOut() {
        // With the preference off, opening the screen does not try a silent sign-in (compare the
        // last test), so the sign-in view shows.
        AppPrefs.PlayGamesPrefs.setUsePlayGames(context, false);
        PlayGamesActivity games = open();
        View signIn = games.findViewById(R.id.signInIdB);
        View signOut = games.findViewById(R.id.signInIdD);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertEquals(View.GONE, signOut.getVisibility());

        ((android.view.ViewGroup) signIn).getChildAt(0).performClick();   // a tap lands on SignInButton's inner button
        // The tap starts sign-in for a result; the test takes that request and answers it with
        // RESULT_OK and an account extra, in place of the real sign-in UI.
        ShadowActivity.IntentForResult request = shadowOf(games).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", request.intent.getAction());
        shadowOf(games).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", "player@example.com"));
        // The result is handled through the main looper, so it is idled before the views and the
        // preference are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, signOut.getVisibility());
        assertEquals(View.GONE, signIn.getVisibility());
        assertTrue(AppPrefs.PlayGamesPrefs.isUsePlayGames(context));

        // Signing out reverses both view visibilities and turns the preference off again.
        signOut.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertEquals(View.GONE, signOut.getVisibility());
        assertFalse(AppPrefs.PlayGamesPrefs.isUsePlayGames(context));
    }

    /** Signing in refreshes the achievements: "First custom exercise" stays locked with no custom exercise made. */
    @Test
    public void signInUnlocksNothingUnearned() throws Exception {
        AchievementsRepository achievements = AppComponentFactory.instance.createComponent(context).achievementRepository();
        // The Java code calls the suspend function through runBlocking with a lambda that passes
        // the continuation on. It records the achievement as locked with zero progress before
        // sign-in.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> achievements.execute(
                Collections.singletonList(new AchievementProgress(Achievement.FIRST_CUSTOM_EXERCISE.name(), false, 0f, null)), continuation));
        AppPrefs.PlayGamesPrefs.setUsePlayGames(context, false);
        PlayGamesActivity games = open();
        ((android.view.ViewGroup) games.findViewById(R.id.signInIdB)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(games).getNextStartedActivityForResult();
        shadowOf(games).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", "player@example.com"));
        // About 3 s in all: 30 sleeps of 100 ms, each followed by idling the main looper, so that
        // background work and the main-thread callbacks it posts can finish.
        for (int i = 0; i < 30; i++) {   // the evaluation runs on Dispatchers.Default
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AchievementRecord record = (AchievementRecord) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> AchievementLoader.INSTANCE.loadAchievements(context, continuation));
        assertFalse(Achievement.FIRST_CUSTOM_EXERCISE.isUnlocked(record));
        // The preference is left off and the client signed out, as the other tests expect.
        AppPrefs.PlayGamesPrefs.setUsePlayGames(context, false);
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
    }

    @Test
    public void aFailedSilentSignInOnResumeTurnsPlayGamesOff() {
        // With the preference on, resuming tries a silent sign-in. It fails because no account is
        // signed in, so a toast shows, the preference is turned off and the sign-in view comes
        // back.
        AppPrefs.PlayGamesPrefs.setUsePlayGames(context, true);
        PlayGamesActivity games = open();
        assertEquals(context.getString(strings.R.string.u_sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.PlayGamesPrefs.isUsePlayGames(context));
        assertEquals(View.VISIBLE, games.findViewById(R.id.signInIdB).getVisibility());
    }

    private PlayGamesActivity open() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        PromoWindows.getAppComponent(dashboard).getNavigator().openPlayGames(dashboard);
        // Robolectric records the started intent instead of launching it; the screen is built from
        // that intent so any extras the navigator set reach it.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PlayGamesActivity.class.getName(), started.getComponent().getClassName());
        PlayGamesActivity games = Robolectric.buildActivity(PlayGamesActivity.class, started).setup().get();
        // Idling lets work posted during setup, such as the silent sign-in, finish before callers
        // check the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return games;
    }
}
