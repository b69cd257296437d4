package app.instrument2;

import app.instrument.ClefType;
import app.instrument.InstrumentNameResolver;
import app.instrument.InstrumentType2;
import app.instrument.SamplePack2;
import app.instrument.Tuning;

import Ld.s_2;

import com.obraria.musiciankit.instruments.AudioInstrument;
import com.obraria.musiciankit.model.EntityId;

import xd.u_2;

public abstract class DomainInstrumentMapper {
    private static final Tuning toFretboard(DomainInstrumentFretboardConfig domainInstrumentFretboardConfig) {
        // Tuning gets one more than the stored fret count. For example, 12 frets become 13.
        return new Tuning(u_2.h1(domainInstrumentFretboardConfig.getOpenStrings()), domainInstrumentFretboardConfig.getStringCount(), domainInstrumentFretboardConfig.getFretCount() + 1);
    }

    /**
     * The resolver's name is always passed. The stored name goes along only for non-custom
     * instruments.
     */
    public static final AudioInstrument toAudioInstrument(DomainInstrument domainInstrument, InstrumentNameResolver instrumentNameResolver) {
        Tuning tuning;
        s_2.g(domainInstrument, "<this>");
        s_2.g(instrumentNameResolver, "nameProvider");
        EntityId id = domainInstrument.getId();
        String instrumentName = instrumentNameResolver.getInstrumentName(domainInstrument);
        InstrumentType2 type = domainInstrument.getType();
        ClefType preferredClef = domainInstrument.getPreferredClef();
        SamplePack2 samplePack = SamplePack2.parser.parse(domainInstrument.getSamplePack());
        boolean isCustom = domainInstrument.isCustom;
        DomainInstrumentFretboardConfig fretboardConfig = domainInstrument.getFretboardConfig();
        // An instrument without a fretboard config maps to a null tuning.
        if (fretboardConfig != null) {
            tuning = toFretboard(fretboardConfig);
        } else {
            tuning = null;
        }
        // Custom instruments carry no stored name
        return new AudioInstrument(id, !domainInstrument.isCustom ? domainInstrument.getName() : null, instrumentName, type, preferredClef, samplePack, isCustom, tuning);
    }
}
