/*
 * Passes a caller-chosen Tuning straight to the shared fretboard base and adds no behaviour of its
 * own.
 */
package com.obraria.musiciankit.views.instrument;

import android.content.Context;

import app.instrument.Tuning;

class ConfigurableFretboardView extends AbstractFretboardView {

    ConfigurableFretboardView(Context context, MKInstrumentView view, Tuning config) {
        super(context, view, config);
    }

}
