package com.obraria.musiciankit.pearlets.garrator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.pearlets.launcher.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.settings.AppPrefs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drills shortcut opens the dashboard at the drills training page, which lists its category tiles. */
@RunWith(RobolectricTestRunner.class)
public class TrainingPageTest {

    @Test
    public void drillsPageListsTiles() throws Exception {
        AppPrefs.GeneralPrefs.setOnboardingSeen(RuntimeEnvironment.getApplication(), true);
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .setData(Uri.parse("com.obraria.musiciankit/drills"));
        Activity dashboard = StartRun.follow(Robolectric.buildActivity(LauncherActivity.class, launch).setup().get());
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        RecyclerView list = dashboard.findViewById(screen.ViewIds.recyclerView);
        System.out.println("TEXTS " + StartRun.texts(dashboard) + " list " + list + " count " + (list == null ? -1 : list.getAdapter().getItemCount()) + (list == null ? "" : " h " + list.getHeight() + " children " + list.getChildCount()));
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
