/*
 * Callbacks the editor presenter uses to redraw the whole preset, redraw only its note range, or
 * save it.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import music.staff.SightReadingPreset;

public interface EditorView {

    void showPreset(SightReadingPreset preset);

    void persistPreset(SightReadingPreset preset);

    void showRange(SightReadingPreset preset);
}
