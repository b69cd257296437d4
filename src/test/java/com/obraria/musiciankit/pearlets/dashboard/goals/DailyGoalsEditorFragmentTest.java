package com.obraria.musiciankit.pearlets.dashboard.goals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppPrefs;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;
import com.obraria.musiciankit.pearlets.dashboard.DashboardDestinations;
import com.obraria.musiciankit.pearlets.dashboard.DashboardTest;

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
        Fragment editor = DashboardTest.open(dashboard, DashboardDestinations.Companion.practice());
        assertEquals(DailyGoalsEditorFragment.class, editor.getClass());
        RecyclerView list = StartRun.find(editor.requireView(), RecyclerView.class);
        StartRun.until(() -> list.getAdapter().getItemCount() > 0);   // the loads run on background threads
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
