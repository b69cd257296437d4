/*
 * Drives MetronomeCalibrationActivity under Robolectric after setting the rhythm preferences, then
 * reads which fragment fills the container once the main looper has idled. The first test starts
 * uncalibrated and moves from the calibration page to the manual offset page and back with
 * buttons. The second starts calibrated with a stored adjustment and checks how slider progress
 * maps to milliseconds and is written back. The preferences must be set before buildActivity,
 * because the first fragment shown depends on them.
 */
package com.obraria.musiciankit.exercise.rhythm.calibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.allevik.HelpStrings;
import app.allevik.ViewIds;
import app.settings.AppPrefs;
import com.obraria.musiciankit.StartRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rhythm latency calibration screen, started the way the rhythm exercise starts it: the first run
 * shows the tap calibration's instructions, from which the manual offset screen opens; a calibrated
 * app opens on the offset screen, whose slider stores the latency adjustment the metronome uses.
 */
@RunWith(RobolectricTestRunner.class)
public class MetronomeCalibrationActivityTest {

    /**
     * Fragment commits run on the main looper, so the looper is idled first. This lets
     * findFragmentById see the fragment that setup or the last click asked for, not the one shown
     * before it.
     */
    private static Fragment shown(MetronomeCalibrationActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
    }

    @Test
    public void firstRunShowsInstructionsThenManualOffset() {
        // AppPrefs keeps its preferences object in a static field, so the values are set here.
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.RhythmPrefs.setRhythmLatencyCalibrated(app, false);
        AppPrefs.RhythmPrefs.setLatencyAdjustment(app, 0);
        MetronomeCalibrationActivity activity = Robolectric.buildActivity(MetronomeCalibrationActivity.class).setup().get();

        assertTrue(shown(activity) instanceof CalibrationFragment);
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.calibrationPanel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.introPanel).getVisibility());
        assertTrue(StartRun.texts(activity).containsAll(java.util.Arrays.asList("Rhythm latency calibration", "Cancel", "Calibrate", "Set manually")));
        assertTrue(activity.findViewById(ViewIds.introButton).getHeight() > 0);   // the page leaves the panel its room
        // Once the first screen has been shown, the first-time flag already reads false.
        assertFalse(AppPrefs.RhythmPrefs.isRhythmLatencyCalibrationFirstTime(activity));

        activity.findViewById(ViewIds.introButton).performClick();
        assertTrue(shown(activity) instanceof CalibrationOffsetFragment);
        assertEquals(activity.getString(HelpStrings.manualCalibrationHint), ((TextView) activity.findViewById(ViewIds.calibrationHint)).getText().toString());
        // With the adjustment reset to 0, the label reads "0 ms.".
        assertEquals("0 ms.", ((TextView) activity.findViewById(ViewIds.offsetValue)).getText().toString());
        assertTrue(StartRun.texts(activity).containsAll(java.util.Arrays.asList("Move the slider to set the delay between the metronome and your taps by hand.", "Calibrate", "Finish")));
        assertTrue(activity.findViewById(ViewIds.calibrateButton).getHeight() > 0 && activity.findViewById(ViewIds.finishButton).getHeight() > 0);

        activity.findViewById(ViewIds.calibrateButton).performClick();
        assertTrue(shown(activity) instanceof CalibrationFragment);
    }

    @Test
    public void offsetSliderStoresTheLatency() {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.RhythmPrefs.setRhythmLatencyCalibrated(app, true);
        AppPrefs.RhythmPrefs.setLatencyAdjustment(app, -120);
        MetronomeCalibrationActivity activity = Robolectric.buildActivity(MetronomeCalibrationActivity.class).setup().get();

        assertTrue(shown(activity) instanceof CalibrationOffsetFragment);
        assertEquals("-120 ms.", ((TextView) activity.findViewById(ViewIds.offsetValue)).getText().toString());
        SeekBar seekBar = activity.findViewById(ViewIds.offsetSeekBar);
        // Progress and milliseconds differ by 400: −120 ms gives progress 280 here, and progress
        // 450 gives 50 ms below, so adjustment = progress − 400.
        assertEquals(280, seekBar.getProgress());

        seekBar.setProgress(450);
        // The stop-tracking callback is called by hand, as lifting a finger would call it, and the
        // label and stored value are checked only after it.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("50 ms.", ((TextView) activity.findViewById(ViewIds.offsetValue)).getText().toString());
        assertEquals(50, AppPrefs.RhythmPrefs.getLatencyAdjustment(activity));

        activity.findViewById(ViewIds.finishButton).performClick();
        assertTrue(activity.isFinishing());
        // Finish closes the screen with RESULT_CANCELED even after a new adjustment was stored, so
        // the value travels in the preferences, not in the result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
