/*
 * Single-method listener handed the AudioInstrument that was selected.
 */
package app.ui;

import com.obraria.musiciankit.instruments.AudioInstrument;

public interface InstrumentCallback {
    void onInstrumentSelected(AudioInstrument instrument);
}
