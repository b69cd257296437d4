/*
 * Opens the dashboard page that holds the achievements and leaderboards list, waits for its three
 * rows to load in the background, and clicks the first row's action button. The test then builds
 * the activity that click started from its recorded intent. It waits for that activity's view
 * model to publish its achievements, lays out the list, and finds a one-off achievement's row.
 * Each wait polls a condition through StartRun.until, because the rows are filled from background
 * threads.
 */
package com.obraria.musiciankit.pearlets.dashboard.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.achievements.AchievementsViewModel;
import app.settings.AppPrefs;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.pearlets.achievements.AchievementsActivity;
import com.obraria.musiciankit.pearlets.achievements.model.Achievement;
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;
import com.obraria.musiciankit.pearlets.dashboard.DashboardDestinations;
import com.obraria.musiciankit.pearlets.dashboard.DashboardTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dashboard's achievements-and-leaderboards card opens its page: progress, leaderboards and Play Games rows; progress opens the achievements list (the progress rows, then the one-off achievements). */
@RunWith(RobolectricTestRunner.class)
public class AchievementsAndLeaderboardsFragmentTest {

    @Test
    public void theDashboardOpensTheAchievementsPage() throws InterruptedException {
        // Onboarding is marked seen before the activity is built, so the dashboard's start reads
        // the flag.
        AppPrefs.GeneralPrefs.setOnboardingSeen(RuntimeEnvironment.getApplication(), true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The settings() destination is expected to resolve to this page; the next line checks its
        // class.
        Fragment page = DashboardTest.open(dashboard, DashboardDestinations.Companion.settings());
        assertEquals(AchievementsAndLeaderboardsFragment.class, page.getClass());
        RecyclerView list = StartRun.find(page.requireView(), RecyclerView.class);
        StartRun.until(() -> list.getAdapter().getItemCount() >= 3);   // the loads run on background threads
        assertEquals(3, list.getAdapter().getItemCount());   // progress, leaderboards, Play Games
        // The RecyclerView is measured and laid out so that it creates child views; without this,
        // getChildAt(0) would have no row to click.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.action_button).performClick();
        String progress = ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.card_title)).getText().toString();
        // The pattern accepts any "unlocked/total" pair, such as "0/24" or "3/24", and passes the
        // text as the failure message.
        assertTrue(progress, progress.matches("\\d+/\\d+"));   // unlocked of all (other tests may unlock some)
        android.content.Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("com.obraria.musiciankit.pearlets.achievements.AchievementsActivity", started.getComponent().getClassName());

        // Building the activity from the started intent gives it the same extras the dashboard
        // sent.
        AchievementsActivity achievements = Robolectric.buildActivity(AchievementsActivity.class, started).setup().get();
        RecyclerView rows = StartRun.find(achievements.findViewById(android.R.id.content), RecyclerView.class);
        // Asking ViewModelProvider with the activity as owner returns the instance the activity's
        // own screen uses, so its LiveData shows what the list shows.
        AchievementsViewModel model = new ViewModelProvider(achievements).get(AchievementsViewModel.class);
        StartRun.until(() -> model.getAchievements().getValue() != null);   // the player's progress, loaded on a background thread
        // A second layout pass creates the achievement rows that StartRun.row searches.
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        // Below the four progress rows, the one-off achievements.
        assertNotNull(StartRun.row(rows, achievements.getString(Achievement.CONSECUTIVE_DAYS_5.getTitleResId())));
    }
}
