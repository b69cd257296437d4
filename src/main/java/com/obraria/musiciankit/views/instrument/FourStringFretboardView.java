/*
 * Gives the shared fretboard base the four-string bass tuning, built the same way as
 * StandardFretboardView.
 */
package com.obraria.musiciankit.views.instrument;

import android.content.Context;

import app.instrument.Tuning;

/**
 * Fixed-tuning fretboard built from Tuning.fourStringBass().
 */
class FourStringFretboardView extends AbstractFretboardView {

    FourStringFretboardView(Context context, MKInstrumentView view) {
        super(context, view, Tuning.fourStringBass());
    }

}
