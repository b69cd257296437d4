/*
 * Marker interface with no members; PianoInstrument extends it.
 */
package com.obraria.musiciankit.views.instrument;

public interface Instrument2 {
}
