/*
 * Piano-specific controls for highlights, the enabled-key activity map, scrolling and selection.
 */
package com.obraria.musiciankit.views.instrument;

public interface PianoInstrument extends Instrument2 {

    void setHighlightEnabled(boolean enabled);

    void setActivityMap(PianoActivityMap map);

    PianoActivityMap getActivityMap();

    void scrollToKey(int key);

    void clearSelection();
}
