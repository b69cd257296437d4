/*
 * Hosts either a calibration fragment or a metronome fragment in R.id.content. On first creation
 * it picks the metronome when Highlighting's options report a stored calibration. Each show method
 * replaces whatever fragment is there, and they and finishCancelled are package-private, so code
 * in this package can switch the screen or end it with RESULT_CANCELED.
 */
package com.obraria.musiciankit.pearlets.exercise.rhythm.calibration;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.obraria.musiciankit.R;

import highlight.Highlighting;

public class MetronomeCalibrationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metronome_calibrator);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        if (getSupportActionBar() != null) {
            getSupportActionBar().s(true);
            getSupportActionBar().t(false);
        }

        // The calibration-requested flag is cleared on every onCreate, including recreation.
        Highlighting.HighlightOptions.setCalibrationRequested(this, false);

        // On recreation the fragment manager restores the fragment already shown, so a fragment is
        // chosen only on first creation; otherwise the restored one would be replaced.
        if (savedInstanceState == null) {
            if (Highlighting.HighlightOptions.hasCalibration(this)) {
                showMetronomeFragment(true);
            } else {
                showCalibrationFragment();
            }
        }
    }

    void showCalibrationFragment() {
        getSupportFragmentManager().q().t(R.id.content, new CalibrationFragment()).k();
    }

    void showMetronomeFragment(boolean askForManual) {
        Bundle args = new Bundle();
        // The flag reaches the fragment under "ALLOW_MANUAL"; onCreate passes true.
        args.putBoolean("ALLOW_MANUAL", askForManual);
        Fragment metronomeFragment = new MetronomeFragment();
        metronomeFragment.V2(args);
        getSupportFragmentManager().q().t(R.id.content, metronomeFragment).k();
    }

    void finishCancelled() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
