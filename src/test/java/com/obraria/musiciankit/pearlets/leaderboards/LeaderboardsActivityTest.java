/*
 * The one test signs out of Play Games and opens the leaderboards screen through the app
 * component's navigator. It waits until the screen's adapter has rows, lays the list out and
 * clicks the first row, then checks the toast that the click shows.
 */
package com.obraria.musiciankit.pearlets.leaderboards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppPrefs;
import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The leaderboards screen as the dashboard card's navigator opens it lists the leaderboards; opening one
 * while signed out of Play Games (the stand-in's state) tells the user that Play Games is not connected.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardsActivityTest {

    @Test
    public void leaderboardsAreListedAndOpenNeedsPlayGames() throws InterruptedException {
        AppPrefs.GeneralPrefs.setOnboardingSeen(RuntimeEnvironment.getApplication(), true);
        // Signing out before the dashboard is built means the leaderboards screen starts without a
        // signed-in games account.
        com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(RuntimeEnvironment.getApplication(),
                com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();   // signed out
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        PromoWindows.getAppComponent(dashboard).getNavigator().openLeaderboards(dashboard);
        // The navigator only starts the Intent; the screen itself is built from that Intent
        // separately below.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LeaderboardsActivity.class.getName(), started.getComponent().getClassName());

        LeaderboardsActivity leaderboards = Robolectric.buildActivity(LeaderboardsActivity.class, started).setup().get();
        RecyclerView list = leaderboards.findViewById(app.achievements.IdResources.recyclerView);
        StartRun.until(() -> list.getAdapter().getItemCount() > 0);   // the loads run on background threads
        assertTrue(list.getAdapter().getItemCount() > 0);
        // A raw int passed as a measure spec carries no mode bits, so it reads as UNSPECIFIED with
        // that size. The layout call then fixes the bounds, so the first row exists as a child to
        // click.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // Idling lets the click post its toast before the toast text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Google Play Services are not connected.", ShadowToast.getTextOfLatestToast());
    }
}
