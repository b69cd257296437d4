/*
 * Stand-in for the vendor's in-house MIDI pattern library (app.record, used by com/obraria/musiciankit/AudioItem.java
 * and app/core/ScoreData.java), which is not public. It keeps the events ScoreData.buildRecord adds.
 */
package app.record.item;

import app.record.type.InstrumentType2;

/** The instrument the pattern is played with. */
public class HeaderItem {
    private final InstrumentType2 instrument;

    public HeaderItem(InstrumentType2 instrument) {
        this.instrument = instrument;
    }

    public InstrumentType2 getInstrument() {
        return instrument;
    }
}
