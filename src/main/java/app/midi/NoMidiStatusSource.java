/*
 * Status source for devices without MIDI; every call returns a new MutableLiveData that holds no
 * value.
 */
package app.midi;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

public final class NoMidiStatusSource implements MidiStatusSource {

    @Override
    public LiveData getStatus() {
        return new MutableLiveData();
    }
}
