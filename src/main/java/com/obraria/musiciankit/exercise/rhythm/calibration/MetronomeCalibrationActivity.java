/*
 * Picks and swaps the calibration fragments in a single container. A device that is already
 * calibrated opens on CalibrationOffsetFragment with manual entry allowed. Otherwise it opens on
 * CalibrationFragment, which can later switch to the offset screen through showIntroFragment. Each
 * create also clears the first-time calibration flag.
 */
package com.obraria.musiciankit.exercise.rhythm.calibration;

import app.allevik.LayoutIds;
import app.allevik.ViewIds;
import app.settings.AppPrefs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/**
 * Hosts the metronome calibration screens.
 */
public class MetronomeCalibrationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(LayoutIds.activityMetronomeCalibration);
        final Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Runs on every create, including recreation after a configuration change.
        AppPrefs.RhythmPrefs.setRhythmLatencyCalibrationFirstTime(this, false);

        // Only on a fresh start; after recreation the fragment manager restores its existing
        // fragment, and a replace here would swap it for a new one and lose its state.
        if (bundle == null) {
            if (AppPrefs.RhythmPrefs.isRhythmLatencyCalibrated(this)) {
                showIntroFragment(true);
            } else {
                showCalibrationFragment();
            }
        }
    }

    void showCalibrationFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ViewIds.fragmentContainer, new CalibrationFragment())
                .commit();
    }

    void showIntroFragment(boolean allowManual) {
        Bundle args = new Bundle();
        // Passed as a fragment argument so the flag survives the fragment being recreated.
        args.putBoolean("ALLOW_MANUAL", allowManual);

        Fragment fragment = new CalibrationOffsetFragment();
        fragment.setArguments(args);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(ViewIds.fragmentContainer, fragment)
                .commit();
    }

    void cancelCalibration() {
        // Reports RESULT_CANCELED to the caller before closing.
        setResult(RESULT_CANCELED);
        finish();
    }
}
