/*
 * Picks the instrument display for a pitch-trainer fragment from the instrument's type, and binds
 * whichever it picks to the given instrument view.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.pitch;

import kotlin.jvm.internal.Intrinsics;

import app.instrument.InstrumentType2;
import app.ralmeren.InstrumentMapsKt;
import app.ralmeren.RalmeRenView;

import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument;
import com.obraria.musiciankit.views.instrument.MKInstrumentView;

public abstract class PitchViewsKt {
    public static final RalmeRenView createPitchView(RalmeRenFragment fragment,
            Instrument instrument, MKInstrumentView instrumentView) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(instrument, "instrument");
        Intrinsics.checkNotNullParameter(instrumentView, "instrumentView");
        InstrumentType2 instrumentType = InstrumentMapsKt.getInstrumentType(
                instrument);
        // Only Keyboard yields KeyboardPitchView; every other InstrumentType2 value gets a
        // FretboardPresenter.
        return instrumentType == InstrumentType2.Keyboard ? new KeyboardPitchView(
                instrumentView) : new FretboardPresenter(instrumentView);
    }
}
