package com.obraria.musiciankit.pearlets.dashboard.goals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppPrefs;
import goal.DailyGoal;
import goals.GoalViewModel;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;
import com.obraria.musiciankit.pearlets.dashboard.DashboardDestinations;
import com.obraria.musiciankit.pearlets.dashboard.DashboardTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The dashboard's goals card opens the daily goals editor, which lists the goal cards; a card's seek bar changes its goal. */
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

        // A tap at the end of the first card's seek bar (exercises) stores its last value; the main goal stays.
        GoalViewModel goals = new ViewModelProvider(editor).get(GoalViewModel.class);
        DailyGoal before = goals.getState().getValue().get(0).getGoal();
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        SeekBar seekBar = list.getChildAt(0).findViewById(R.id.seekBar);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, seekBar.getWidth() - 1, seekBar.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper();
        DailyGoal exercises = goals.getState().getValue().get(0).getGoal();
        assertEquals(100L, exercises.getGoalTarget());
        assertFalse(exercises.isPrimary());

        // A holder that last showed the points card (5 values) shows the exercises card at its last value.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(10, ((SeekBar) holder.itemView.findViewById(R.id.seekBar)).getProgress());
        goals.updateGoal(before);   // the stored goal as it was
    }
}
