package com.obraria.musiciankit.pearlets.dashboard.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppPrefs;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;
import com.obraria.musiciankit.pearlets.dashboard.DashboardDestinations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dashboard's achievements-and-leaderboards card opens its page: progress, leaderboards and Play Games rows; progress opens the achievements list. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsAndLeaderboardsFragmentTest {

    @Test
    public void theDashboardOpensTheAchievementsPage() throws InterruptedException {
        AppPrefs.GeneralPrefs.setOnboardingSeen(RuntimeEnvironment.getApplication(), true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        NavHostFragment navHost = (NavHostFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        navHost.getNavController().navigate(DashboardDestinations.Companion.settings());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = navHost.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(AchievementsAndLeaderboardsFragment.class, page.getClass());
        RecyclerView list = findList(page.requireView());
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(100);   // the loads run on background threads
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.getAdapter().getItemCount());   // progress, leaderboards, Play Games
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.action_button).performClick();
        String progress = ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.card_title)).getText().toString();
        assertTrue(progress, progress.matches("\\d+/\\d+"));   // unlocked of all (other tests may unlock some)
        android.content.Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("com.obraria.musiciankit.pearlets.achievements.AchievementsActivity", started.getComponent().getClassName());

        android.app.Activity achievements = Robolectric.buildActivity(com.obraria.musiciankit.pearlets.achievements.AchievementsActivity.class, started).setup().get();
        RecyclerView rows = findList(achievements.findViewById(android.R.id.content));
        for (int i = 0; i < 50 && rows.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);   // the loads run on background threads
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(rows.getAdapter().getItemCount() > 0);
    }

    private static RecyclerView findList(android.view.View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
