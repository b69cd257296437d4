/*
 * Gives the shared fretboard drawing and touch logic a fixed five-string bass tuning, so callers
 * pass only a context and a view.
 */
package com.obraria.musiciankit.views.instrument;

import android.content.Context;

import app.instrument.Tuning;

/**
 * Fixed-tuning fretboard built from Tuning.fiveStringBass().
 */
class AltFretboardView extends AbstractFretboardView {

    AltFretboardView(Context context, MKInstrumentView view) {
        super(context, view, Tuning.fiveStringBass());
    }

}
