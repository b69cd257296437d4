/*
 * Gives the shared fretboard base the four-string bass tuning, the same tuning that
 * FourStringFretboardView passes.
 */
package com.obraria.musiciankit.views.instrument;

import android.content.Context;

import app.instrument.Tuning;

/**
 * Fixed-tuning fretboard built from Tuning.fourStringBass().
 */
class StandardFretboardView extends AbstractFretboardView {

    StandardFretboardView(Context context, MKInstrumentView view) {
        super(context, view, Tuning.fourStringBass());
    }

}
