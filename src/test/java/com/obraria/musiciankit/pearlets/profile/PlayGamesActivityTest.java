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

import app.settings.AppPrefs;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Play Games sign-in as the dashboard card's navigator opens it: sign in, sign out, and the silent sign-in on resume. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesActivityTest {

    private Context context;

    @Before
    public void signedOut() {
        context = RuntimeEnvironment.getApplication();
        AppPrefs.GeneralPrefs.setOnboardingSeen(context, true);
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
    }

    @Test
    public void signInThenSignOut() {
        AppPrefs.PlayGamesPrefs.setUsePlayGames(context, false);
        PlayGamesActivity games = open();
        View signIn = games.findViewById(R.id.signInIdB);
        View signOut = games.findViewById(R.id.signInIdD);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertEquals(View.GONE, signOut.getVisibility());

        ((android.view.ViewGroup) signIn).getChildAt(0).performClick();   // a tap lands on SignInButton's inner button
        ShadowActivity.IntentForResult request = shadowOf(games).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", request.intent.getAction());
        shadowOf(games).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", "player@example.com"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, signOut.getVisibility());
        assertEquals(View.GONE, signIn.getVisibility());
        assertTrue(AppPrefs.PlayGamesPrefs.isUsePlayGames(context));

        signOut.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertEquals(View.GONE, signOut.getVisibility());
        assertFalse(AppPrefs.PlayGamesPrefs.isUsePlayGames(context));
    }

    @Test
    public void aFailedSilentSignInOnResumeTurnsPlayGamesOff() {
        AppPrefs.PlayGamesPrefs.setUsePlayGames(context, true);
        PlayGamesActivity games = open();
        assertEquals(context.getString(strings.R.string.u_sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.PlayGamesPrefs.isUsePlayGames(context));
        assertEquals(View.VISIBLE, games.findViewById(R.id.signInIdB).getVisibility());
    }

    private PlayGamesActivity open() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        PromoWindows.getAppComponent(dashboard).getNavigator().openPlayGames(dashboard);
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PlayGamesActivity.class.getName(), started.getComponent().getClassName());
        PlayGamesActivity games = Robolectric.buildActivity(PlayGamesActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return games;
    }
}
