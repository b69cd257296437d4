/*
 * Immutable bundle of an app config, the chosen instrument and a list of items. All three are
 * required non-null, and all three take part in equality, hashing and the text form. Two bundles
 * built from equal parts compare equal, and a change in any part makes them unequal.
 */
package app.dialog;

import app.domain.AppConfig;

import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument;

import java.util.List;

public final class RalmeRenConfigData {
    private final AppConfig config;
    private final Instrument instrument;
    /**
     * Kept as a raw List and exposed by getItems as List<Object>. The caller's reference is stored
     * as is, so changing the original list changes this object's equality and hash.
     */
    private final List items;

    public RalmeRenConfigData(AppConfig config, Instrument instrument, List items) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(config, "config");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(instrument, "instrument");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
        this.config = config;
        this.instrument = instrument;
        this.items = items;
    }

    public final AppConfig getConfig() { return this.config; }
    public final Instrument getInstrument() { return this.instrument; }
    public final List<Object> getItems() { return this.items; }
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RalmeRenConfigData)) return false;
        RalmeRenConfigData that = (RalmeRenConfigData) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.config, that.config)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.instrument, that.instrument)) return false;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.items, that.items);
    }
    public final int hashCode() {
        // Chains the hashes in declaration order: (config hash × 31 + instrument hash) × 31 +
        // items hash.
        return this.items.hashCode() + ((this.instrument.hashCode() + (this.config.hashCode() * 31)) * 31);
    }
    public final String toString() {
        AppConfig config = this.config;
        Instrument instrument = this.instrument;
        List items = this.items;
        StringBuilder sb = new StringBuilder();
        sb.append("RalmeRenConfigData(config=");
        sb.append(config);
        sb.append(", instrument=");
        sb.append(instrument);
        sb.append(", items=");
        sb.append(items);
        sb.append(")");
        return sb.toString();
    }
}
