/*
 * Every check builds a fresh NavController on the dashboard graph, with RecordingNavigator serving
 * the graph's fragment destinations. Its navigate returns the destination without creating
 * anything, so the controller only moves its current destination and back stack. home checks that
 * the graph opens on its start destination, and open navigates once from there and reports where
 * it landed. The test runs each directions call, the training call with its arguments, and a deep
 * link through this path.
 */
package com.obraria.musiciankit.pearlets.dashboard;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;

import app.dashboard.XmlResources;
import com.obraria.musiciankit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * DashboardFragment's destinations (DashboardDestinations) against the dashboard graph
 * (XmlResources.dashboardNavigation): each card's call reaches the screen it names.
 * The graph's fragments are recorded, not created.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardDestinationsTest {

    /**
     * The graph's fragment elements look up their navigator by this name, so registering under it
     * replaces the one that would create fragments.
     */
    @Navigator.Name("fragment")
    public static class RecordingNavigator extends Navigator<NavDestination> {
        @Override public NavDestination createDestination() { return new NavDestination(this); }
        /**
         * Returning the destination tells the controller the navigation happened, so it becomes
         * the current destination and gets a back stack entry.
         */
        @Override public NavDestination navigate(NavDestination destination, Bundle args, NavOptions navOptions, Navigator.Extras extras) { return destination; }
        @Override public boolean popBackStack() { return true; }
    }

    private NavController home() {
        NavController controller = new NavController(RuntimeEnvironment.getApplication());
        // Must come before setGraph: inflating the graph needs a navigator for each element name
        // it contains.
        controller.getNavigatorProvider().addNavigator(new RecordingNavigator());
        controller.setGraph(XmlResources.dashboardNavigation);
        // The dashboard graph's start destination; every navigation below starts from it.
        assertEquals(R.id.pelleRelDestination, controller.getCurrentDestination().getId());
        return controller;
    }

    /**
     * A new controller per call, so each result is measured from the start destination and not
     * from an earlier navigation.
     */
    private int open(NavDirections directions) {
        NavController controller = home();
        controller.navigate(directions);
        return controller.getCurrentDestination().getId();
    }

    @Test
    public void cardsReachTheirScreens() {
        DashboardDestinations.Companion d = DashboardDestinations.Companion;
        assertEquals(R.id.achievementsDestination, open(d.settings()));          // AchievementsLeaderboardsCard
        assertEquals(R.id.settingsHostDestination, open(d.recommendations()));   // SettingsCard
        assertEquals(R.id.coursesDestination, open(d.studyPlan()));              // GuidedCoursesCard
        assertEquals(R.id.historyDestination, open(d.history()));                // StatisticsCard
        assertEquals(R.id.dailyGoalsDestination, open(d.practice()));            // GoalsCard
        assertEquals(R.id.clefsPromoDestination, open(d.clefsStore()));          // ClefsCard without the Clefs app

        NavController controller = home();
        // The training directions carry two arguments, which end up on the new back stack entry
        // read below.
        controller.navigate(d.training("drills", true));
        assertEquals(R.id.garraTorPageDestination, controller.getCurrentDestination().getId());
        assertEquals("drills", controller.getCurrentBackStackEntry().getArguments().getString("type"));
        assertEquals(true, controller.getCurrentBackStackEntry().getArguments().getBoolean("dashboard_mode"));

        controller = home();
        // The URI is matched against the graph's deep links; its last path segment becomes the
        // type argument.
        controller.navigate(Uri.parse("perfectear://exercises/rhythm_training"));
        assertEquals(R.id.garraTorPageDestination, controller.getCurrentDestination().getId());
        assertEquals("rhythm_training", controller.getCurrentBackStackEntry().getArguments().getString("type"));
    }
}
