package com.obraria.musiciankit.pearlets.pitchtrainers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;

import navigation.AppNavigatorImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The pitch trainer as the exercise list opens it (AppNavigatorImpl.openRalmeRen): the
 * configuration screen's Next starts the pitch game.
 */
@RunWith(RobolectricTestRunner.class)
public class RalmeRenTest {

    @Test
    public void configStartsGame() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AppNavigatorImpl().openRalmeRen(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        FragmentActivity trainer = Robolectric.buildActivity(RalmeRenActivity.class, intent).setup().get();
        NavController nav = ((NavHostFragment) trainer.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)).getNavController();
        assertEquals(R.id.mainFragment, nav.getCurrentDestination().getId());
        for (int i = 0; i < 30 && nav.getCurrentDestination().getId() == R.id.mainFragment; i++) {   // Next works once the config has loaded
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            trainer.findViewById(R.id.actionButton).performClick();
            ShadowLooper.idleMainLooper();
        }
        System.out.println("GAME " + StartRun.texts(trainer));
        assertEquals(R.id.ralmeRenDestination, nav.getCurrentDestination().getId());
    }
}
