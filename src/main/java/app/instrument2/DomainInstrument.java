/*
 * Immutable value describing one instrument: its id, name, type, optional clef, sample pack id and
 * fretboard layout, a custom flag and an order number. Equality, hashing and text form cover all
 * eight fields, so two instances with the same values are interchangeable in sets and maps.
 * DomainInstrumentMapper reads it to build the audio-side instrument.
 */
package app.instrument2;

import app.instrument.ClefType;
import app.instrument.InstrumentType2;

import kotlin.jvm.internal.Intrinsics;

import com.obraria.musiciankit.model.EntityId;

public final class DomainInstrument {
    /**
     * Takes part in equals, hashCode and toString but has no getter.
     */
    private final int order;

    private final EntityId id;

    private final String name;

    private final InstrumentType2 type;

    private final ClefType preferredClef;

    private final String samplePack;
    /**
     * Read directly as a field rather than through a getter; the mapper uses it to decide whether
     * the stored name is passed on.
     */
    public final boolean isCustom;

    /**
     * Null for instruments with no fretboard; the mapper then passes no tuning.
     */
    private final DomainInstrumentFretboardConfig fretboardConfig;

    /**
     * Only id, name and type are rejected when null; preferredClef, samplePack and fretboardConfig
     * may be null.
     */
    public DomainInstrument(EntityId id, String name, InstrumentType2 type, ClefType preferredClef, String samplePack, boolean isCustom, int order, DomainInstrumentFretboardConfig fretboardConfig) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.name = name;
        this.type = type;
        this.preferredClef = preferredClef;
        this.samplePack = samplePack;
        this.isCustom = isCustom;
        this.order = order;
        this.fretboardConfig = fretboardConfig;
    }

    public final DomainInstrumentFretboardConfig getFretboardConfig() {
        return this.fretboardConfig;
    }

    public final EntityId getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final ClefType getPreferredClef() {
        return this.preferredClef;
    }

    public final String getSamplePack() {
        return this.samplePack;
    }

    /**
     * Checks id, name, type, clef, sample pack, flag, order and fretboard config in turn,
     * returning false at the first difference; Intrinsics.areEqual treats two nulls as equal, and
     * type and clef are compared by identity.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DomainInstrument)) {
            return false;
        }
        DomainInstrument domainInstrument = (DomainInstrument) other;
        if (!Intrinsics.areEqual(this.id, domainInstrument.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, domainInstrument.name)) {
            return false;
        }
        if (this.type != domainInstrument.type) {
            return false;
        }
        if (this.preferredClef != domainInstrument.preferredClef) {
            return false;
        }
        if (!Intrinsics.areEqual(this.samplePack, domainInstrument.samplePack)) {
            return false;
        }
        if (this.isCustom != domainInstrument.isCustom) {
            return false;
        }
        if (this.order != domainInstrument.order) {
            return false;
        }
        return Intrinsics.areEqual(this.fretboardConfig, domainInstrument.fretboardConfig);
    }

    public final InstrumentType2 getType() {
        return this.type;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals with multiplier 31, adding 0 for a null
        // clef, sample pack or config, so equal instances always hash alike.
        int hashCode = ((((this.id.hashCode() * 31) + this.name.hashCode()) * 31) + this.type.hashCode()) * 31;
        ClefType clefType = this.preferredClef;
        int hash2 = (hashCode + (clefType == null ? 0 : clefType.hashCode())) * 31;
        String samplePack = this.samplePack;
        int hash3 = (((((hash2 + (samplePack == null ? 0 : samplePack.hashCode())) * 31) + Boolean.hashCode(this.isCustom)) * 31) + Integer.hashCode(this.order)) * 31;
        DomainInstrumentFretboardConfig domainInstrumentFretboardConfig = this.fretboardConfig;
        return hash3 + (domainInstrumentFretboardConfig != null ? domainInstrumentFretboardConfig.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "DomainInstrument(id=" + this.id + ", name=" + this.name + ", type=" + this.type + ", preferredClef=" + this.preferredClef
                + ", samplePack=" + this.samplePack + ", isCustom=" + this.isCustom + ", order=" + this.order + ", fretboardConfig="
                + this.fretboardConfig + ")";
    }
}
