/*
 * Shows the range-selection screen and picks its fragment from the instrument stored in
 * AppSettings. Piano gets PianoRangeFragment; guitar and both bass types get
 * InstrumentRangeFragment, and the bass types also pass their instrument key in a bundle. Any
 * other instrument gets DefaultRangeFragment. The fragment is added only on first creation, and
 * the toolbar becomes the action bar.
 */
package com.obraria.musiciankit.pearlets.pitchtraining.range;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.obraria.musiciankit.pearlets.pitchtraining.PitchTrainingIds;
import com.obraria.musiciankit.pearlets.pitchtraining.PitchTrainingLayouts;
import com.obraria.musiciankit.settings.AppSettings;
import com.obraria.musiciankit.settings.Instrument;

public class InstrumentRangeSelectorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(PitchTrainingLayouts.activityInstrumentRangeSelector);

        Instrument instrument = AppSettings.Companion.getInstrument(this);
        boolean isPiano = instrument == Instrument.PIANO;
        boolean isGuitar = instrument == Instrument.GUITAR;
        boolean isBass4 = instrument == Instrument.BASS_4;
        boolean isBass5 = instrument == Instrument.BASS_5;

        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment;
            if (isPiano) {
                fragment = new PianoRangeFragment();
            } else if (isGuitar) {
                // Guitar is given no arguments, unlike the two bass branches.
                fragment = new InstrumentRangeFragment();
            } else if (isBass4) {
                fragment = new InstrumentRangeFragment();
                Bundle b = new Bundle();
                // The fragment reading this bundle must use the same "key_instrument" string.
                b.putString("key_instrument", Instrument.BASS_4.getKey());
                fragment.D2(b);
            } else if (isBass5) {
                fragment = new InstrumentRangeFragment();
                Bundle b = new Bundle();
                b.putString("key_instrument", Instrument.BASS_5.getKey());
                fragment.D2(b);
            } else {
                fragment = new DefaultRangeFragment();
            }

            v1().j()
                    .c(PitchTrainingIds.fragmentContainer, fragment)
                    .k();
        }

        // This lookup works only after setContentView has inflated the layout.
        Toolbar toolbar = (Toolbar) findViewById(PitchTrainingIds.toolbar);

        setSupportActionBar(toolbar);
    }
}
