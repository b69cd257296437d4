/*
 * Robolectric tests for the vocal range chooser. The first test clears the stored range, opens the
 * chooser and checks that the full range is shown and stored, then taps the second preset row. The
 * second test grants microphone permission and feeds a synthetic singing signal through
 * ExerciseStart.sing. It presses close to bring up the measuring overlay, waits for the blocks to
 * be analysed, and presses stop to store the measured range.
 */
package com.obraria.musiciankit.vocal_range_chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppPrefs;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.exercise.ExerciseStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * The vocal range chooser as settings opens it (AppNavigatorImpl.openVocalRangeChooser): with no range
 * stored the full range is shown and kept; tapping a preset stores that preset's range, which the
 * singing exercises read from AppPrefs.SingingPrefs.
 */
@RunWith(RobolectricTestRunner.class)
public class VocalRangeChooserActivityTest {

    @Test
    public void tappedPresetBecomesTheStoredRange() {
        Application app = RuntimeEnvironment.getApplication();
        // -1 for both ends means no range is stored.
        AppPrefs.SingingPrefs.setSingingRange(app, -1, -1);
        // The intent VocalRangeChooserActivity.start(context, false) builds.
        Intent intent = new Intent(app, VocalRangeChooserActivity.class).putExtra("show_intro", false);
        Activity activity = Robolectric.buildActivity(VocalRangeChooserActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(StartRun.texts(activity).contains("E2 - C6"));
        int fullLow = AppPrefs.SingingPrefs.getRangeFrom(app);
        // The chooser wrote a range of its own on opening.
        assertNotEquals(-1, fullLow);

        RecyclerView list = activity.findViewById(R.id.exerciseList);
        // A RecyclerView makes no child rows until it is measured and laid out, so without these
        // two calls getChildAt(1) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // Child 1 is the second row.
        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // The second preset (PresetViewModel's list after FULL) is E2 - E4.
        assertEquals(40, AppPrefs.SingingPrefs.getRangeFrom(app));
        assertEquals(64, AppPrefs.SingingPrefs.getRangeTo(app));
        assertTrue(StartRun.texts(activity).contains("E2 - E4"));
    }

    @Test
    public void measuredRangeIsKeptWhenStopIsPressed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A preset range (E2–E4) is stored first, so the 45..69 asserted at the end can only come
        // from the measurement.
        AppPrefs.SingingPrefs.setSingingRange(app, 40, 64);
        // The microphone hears A2 (110 Hz) for 40 blocks, then A4 (440 Hz).
        AtomicInteger blocks = ExerciseStart.sing(block -> block < 40 ? 110.0 : 440.0);
        try {
            Intent intent = new Intent(app, VocalRangeChooserActivity.class).putExtra("show_intro", false);
            Activity activity = Robolectric.buildActivity(VocalRangeChooserActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            // The close button starts the measurement, shown by the overlay becoming visible.
            activity.findViewById(R.id.closeButton).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.overlay).getVisibility());
            long end = System.currentTimeMillis() + 10000;
            // Waits for 80 blocks (40 low, 40 high) or 10 seconds. The sleep lets the recording
            // thread run, and idling delivers its posted results.
            while (blocks.get() < 80 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            // A last pause and idle deliver the results of the final blocks.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            System.out.println("Texts: " + StartRun.texts(activity));
            View stop = activity.findViewById(R.id.secondButton);
            assertTrue(stop.isEnabled());
            stop.performClick();
            ShadowLooper.idleMainLooper();
            // 45 and 69 are the MIDI numbers of A2 (110 Hz) and A4 (440 Hz).
            assertEquals(45, AppPrefs.SingingPrefs.getRangeFrom(app));
            assertEquals(69, AppPrefs.SingingPrefs.getRangeTo(app));
            assertEquals(View.GONE, activity.findViewById(R.id.overlay).getVisibility());
        } finally {
            // Cleared in finally so no later test records this signal.
            ShadowAudioRecord.clearSource();
        }
    }
}
