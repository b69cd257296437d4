package com.obraria.musiciankit.pearlets.dashboard.goals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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

/** The dashboard's goals card opens the daily goals editor, which lists the goal cards. */
@RunWith(RobolectricTestRunner.class)
public class DailyGoalsEditorFragmentTest {

    @Test
    public void theDashboardOpensTheGoalsEditor() throws InterruptedException {
        AppPrefs.GeneralPrefs.setOnboardingSeen(RuntimeEnvironment.getApplication(), true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        NavHostFragment navHost = (NavHostFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        navHost.getNavController().navigate(DashboardDestinations.Companion.practice());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment editor = navHost.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(DailyGoalsEditorFragment.class, editor.getClass());
        RecyclerView list = findList(editor.requireView());
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);   // the loads run on background threads
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
