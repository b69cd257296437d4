/*
 * Hosts the metronome calibration screens in one content container. On first creation it shows a
 * choice screen with ALLOW_MANUAL set to true when a calibration is already stored, and the
 * automatic calibration screen otherwise. cancelCalibration ends the activity with
 * RESULT_CANCELED.
 */
package com.obraria.musiciankit.pearlets.rhythm.calibration;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.settings.AppSettings;

public class MetronomeCalibrationActivity extends AppCompatActivity {

    void showCalibrationChoice(boolean doManual) {
        Bundle args = new Bundle();
        args.putBoolean("ALLOW_MANUAL", doManual);

        Fragment chooser = new CalibrationChoiceFragment();
        chooser.D2(args);

        v1().j()
                .t(R.id.content, chooser)
                .k();
    }

    void showAutoCalibration() {
        v1().j()
                .t(R.id.content, new AutoCalibrationFragment())
                .k();
    }

    void cancelCalibration() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metronome_calibrator);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (G1() != null) {
            G1().s(true);
            G1().t(false);
        }

        // This runs on every creation, including recreation, and clears the stored in-progress
        // flag.
        AppSettings.calibration.setCalibrationInProgress(this, false);

        // Screens are added only on first creation, not when the activity is restored from saved
        // state.
        if (savedInstanceState == null) {
            if (AppSettings.calibration.isCalibrated(this)) {
                showCalibrationChoice(true);
            }
            else {
                showAutoCalibration();
            }
        }
    }
}
