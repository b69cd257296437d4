/*
 * Converts a DomainInstrument into the audio library's AudioInstrument, resolving a display name,
 * looking up the sample pack by its id and turning an optional fretboard config into a Tuning.
 */
package app.instrument2;

import app.instrument.ClefType;
import app.instrument.InstrumentNameResolver;
import app.instrument.InstrumentType2;
import app.instrument.SamplePack;
import app.instrument.Tuning;

import kotlin.jvm.internal.Intrinsics;

import com.obraria.musiciankit.instruments.AudioInstrument;
import com.obraria.musiciankit.model.EntityId;

import kotlin.collections.CollectionsKt;

/**
 * Abstract and holds only static helpers.
 */
public abstract class DomainInstrumentMapper {
    private static final Tuning toFretboard(DomainInstrumentFretboardConfig domainInstrumentFretboardConfig) {
        // Passes the open-string list as an int array and the string count unchanged, but one more
        // than fretCount, so a config with 12 frets yields a Tuning built with 13.
        return new Tuning(CollectionsKt.toIntArray(domainInstrumentFretboardConfig.getOpenStrings()), domainInstrumentFretboardConfig.getStringCount(), domainInstrumentFretboardConfig.getFretCount() + 1);
    }

    public static final AudioInstrument toAudioInstrument(DomainInstrument domainInstrument, InstrumentNameResolver instrumentNameResolver) {
        Tuning tuning;
        Intrinsics.checkNotNullParameter(domainInstrument, "<this>");
        Intrinsics.checkNotNullParameter(instrumentNameResolver, "nameProvider");
        EntityId id = domainInstrument.getId();
        // The resolver's name is passed for every instrument, custom or not, alongside the stored
        // name.
        String instrumentName = instrumentNameResolver.getInstrumentName(domainInstrument);
        InstrumentType2 type = domainInstrument.getType();
        ClefType preferredClef = domainInstrument.getPreferredClef();
        SamplePack samplePack = SamplePack.Companion.fromPackId(domainInstrument.getSamplePack());
        boolean isCustom = domainInstrument.isCustom;
        DomainInstrumentFretboardConfig fretboardConfig = domainInstrument.getFretboardConfig();
        // No fretboard config means no tuning.
        if (fretboardConfig != null) {
            tuning = toFretboard(fretboardConfig);
        } else {
            tuning = null;
        }
        // Custom instruments carry no stored name
        return new AudioInstrument(id, !domainInstrument.isCustom ? domainInstrument.getName() : null, instrumentName, type, preferredClef, samplePack, isCustom, tuning);
    }
}
