package com.obraria.musiciankit.pearlets.dashboard.clefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.Navigator;

import app.dashboard.XmlResources;
import com.obraria.musiciankit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Clefs promo page as the dashboard graph opens it: its button sends the user to the Clefs
 * store page in the Play Store app.
 */
@RunWith(RobolectricTestRunner.class)
public class ClefsPromoFragmentTest {

    @Navigator.Name("fragment")
    public static class RecordingNavigator extends Navigator<NavDestination> {
        @Override public NavDestination createDestination() { return new NavDestination(this); }
        @Override public NavDestination navigate(NavDestination destination, Bundle args, NavOptions navOptions, Navigator.Extras extras) { return destination; }
        @Override public boolean popBackStack() { return true; }
    }

    @Test
    public void installButtonOpensTheStorePage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavController controller = new NavController(activity);
        controller.getNavigatorProvider().addNavigator(new RecordingNavigator());
        controller.setGraph(XmlResources.dashboardNavigation);
        controller.navigate(R.id.clefsPromoDestination);
        Navigation.setViewNavController(activity.findViewById(android.R.id.content), controller);

        ClefsPromoFragment fragment = new ClefsPromoFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.requireView().findViewById(R.id.header_button).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.clefs", intent.getDataString());
    }
}
