/*
 * Runs tap calibration. Beats and user taps arrive through onTap. After TAPS_NEEDED taps, the
 * median offset from each tap to its nearest beat is saved to the rhythm preferences. calibrating
 * survives saved state. After a calibrate click, tapping starts only once the view reports
 * onAnimationsFinished.
 */
package calibration;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.metronome.MetronomeClient;
import app.rhythm.BarTimingKt;
import app.settings.AppPrefs;

/**
 * Tap calibration: the metronome plays, the user taps along, and the median distance of the taps to
 * their nearest beats becomes the rhythm latency adjustment (ms).
 */
public final class CalibrationPresenter {
    static final int TEMPO = 90;
    static final int TAPS_NEEDED = 12;
    private static final String KEY_CALIBRATING = "calibration.calibrating";

    private final Activity activity;
    private final MetronomeClient metronome;
    private final CalibrationView view;
    private final List<Long> beats = new ArrayList<>();
    private final List<Long> taps = new ArrayList<>();
    private boolean calibrating;
    private boolean running;

    public CalibrationPresenter(Activity activity, MetronomeClient metronome, CalibrationView view) {
        this.activity = activity;
        this.metronome = metronome;
        this.view = view;
    }

    public void restoreState(Bundle state) {
        calibrating = state.getBoolean(KEY_CALIBRATING, false);
    }

    public void saveState(Bundle state, boolean changingConfigurations) {
        state.putBoolean(KEY_CALIBRATING, calibrating);
    }

    public void onStart() {
        // A restored calibration restarts the metronome, and startMetronome clears earlier beats
        // and taps, so counting starts from zero after a configuration change.
        if (calibrating) {
            view.showCalibration();
            startMetronome();
        } else {
            view.showInstructions();
        }
    }

    public void onStop(boolean changingConfigurations) {
        stopMetronome();
    }

    public void onCalibrateClicked() {
        calibrating = true;
        view.animateToCalibration();
    }

    public void onIntroClicked() {
        view.showOffsetScreen(true);
    }

    public void onCancelClicked() {
        view.finishCancelled();
    }

    public void onAnimationsFinished() {
        startMetronome();
    }

    /** A user tap (user true) or a metronome beat, in nanoseconds. */
    public void onTap(boolean user, long timeNanos) {
        if (!running) {
            return;
        }
        if (!user) {
            beats.add(timeNanos);
            return;
        }
        // Taps before the first beat are dropped, which also ensures beats is non-empty when
        // finishCalibration reads beats.get(0).
        if (beats.isEmpty()) {
            return;
        }
        taps.add(timeNanos);
        if (taps.size() >= TAPS_NEEDED) {
            finishCalibration();
        }
    }

    private void finishCalibration() {
        List<Long> offsets = new ArrayList<>();
        for (long tap : taps) {
            long nearest = beats.get(0);
            for (long beat : beats) {
                if (Math.abs(tap - beat) < Math.abs(tap - nearest)) {
                    nearest = beat;
                }
            }
            // The offset is signed, positive meaning late. A beat at 1,000,000,000 ns and a tap at
            // 1,020,000,000 ns give +20,000,000. Strict < keeps the earlier beat on a tie.
            offsets.add(tap - nearest);
        }
        Collections.sort(offsets);
        // Takes the upper median: with 12 offsets this is sorted index 6. The nanosecond division
        // truncates toward zero, so -1,500,000 becomes -1 ms.
        int offsetMs = (int) (offsets.get(offsets.size() / 2) / 1_000_000L);
        stopMetronome();
        calibrating = false;
        AppPrefs.RhythmPrefs.setLatencyAdjustment(activity, offsetMs);
        AppPrefs.RhythmPrefs.setRhythmLatencyCalibrated(activity, true);
        view.showOffsetScreen(false);
    }

    private void startMetronome() {
        beats.clear();
        taps.clear();
        running = true;
        metronome.startMetronome(TEMPO, BarTimingKt.DEFAULT_SIGNATURE);
    }

    private void stopMetronome() {
        // The guard stops the metronome only once when onStop follows finishCalibration.
        if (running) {
            running = false;
            metronome.stopMetronome(false);
        }
    }
}
