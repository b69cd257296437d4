/*
 * Hosts metronome calibration and picks its first screen. A device that is already calibrated goes
 * straight to the manual calibration fragment, with manual mode always allowed; otherwise the
 * automatic calibration fragment is shown. Opening the activity clears the stored
 * needs-calibration flag, and cancelCalibration closes it with RESULT_CANCELED.
 */
package com.obraria.musiciankit.pearlets.calibration;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.settings.PreferencesHelper;

public class MetronomeCalibrationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_metronome_calibrator);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));

        if (S() != null) {
            S().d(true);
            S().e(false);
        }

        // Cleared as soon as the screen opens, whichever path the user then takes.
        PreferencesHelper.Metronome.setNeedsCalibration(this, false);

        // Only a fresh start adds a fragment; when recreated from saved state, no new fragment is
        // placed in the content container.
        if (savedInstanceState == null) {
            if (PreferencesHelper.Metronome.isCalibrated(this)) {
                showCalibrationFragment(true);
            } else {
                showAutoCalibration();
            }
        }
    }

    void showAutoCalibration() {
        FragmentTransaction transaction = M().a();
        transaction.b(R.id.content, new AutoCalibrationFragment());
        transaction.a();
    }

    void cancelCalibration() {
        // Tells the caller that calibration was abandoned.
        setResult(RESULT_CANCELED);
        finish();
    }

    void showCalibrationFragment(boolean allowManualAlways) {
        Bundle args = new Bundle();
        // The flag is stored under the ALLOW_MANUAL key; onCreate passes true only when
        // calibration already exists.
        args.putBoolean("ALLOW_MANUAL", allowManualAlways);

        Fragment fragment = new ManualCalibrationFragment();
        fragment.m(args);

        FragmentTransaction transaction = M().a();
        transaction.b(R.id.content, fragment);
        transaction.a();
    }
}
