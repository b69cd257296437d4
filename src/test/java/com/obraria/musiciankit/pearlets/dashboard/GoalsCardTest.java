package com.obraria.musiciankit.pearlets.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.pearlets.launcher.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.settings.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The goals card's streak buttons step its day back (streak lost) and forward again (streak saved). */
@RunWith(RobolectricTestRunner.class)
public class GoalsCardTest {

    private static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void streakButtonsMoveTheGoalsDay() throws Exception {
        AppPrefs.GeneralPrefs.setOnboardingSeen(RuntimeEnvironment.getApplication(), true);
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        Activity dashboard = StartRun.follow(Robolectric.buildActivity(LauncherActivity.class, launch).setup().get());
        settle();
        TextView header = dashboard.findViewById(R.id.headerText);
        String today = header.getText().toString();
        dashboard.findViewById(R.id.remove_streak_btn).performClick();
        settle();
        header = dashboard.findViewById(R.id.headerText);
        assertNotEquals(today, header.getText().toString());
        dashboard.findViewById(R.id.add_streak_btn).performClick();
        settle();
        assertEquals(today, ((TextView) dashboard.findViewById(R.id.headerText)).getText().toString());
    }
}
