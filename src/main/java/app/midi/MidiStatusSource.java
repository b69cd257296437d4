/*
 * Single-method contract for a source of MIDI status exposed as LiveData.
 */
package app.midi;

import androidx.lifecycle.LiveData;

public interface MidiStatusSource {

    LiveData getStatus();
}
