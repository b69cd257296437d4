/*
 * Immutable value for a fretboard's size and open-string values, compared and hashed by all three
 * fields; DomainInstrumentMapper turns it into a Tuning.
 */
package app.instrument2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DomainInstrumentFretboardConfig {
    private final int stringCount;
    private final int fretCount;

    /**
     * Holds the very list instance passed to the constructor, and getOpenStrings returns that same
     * instance.
     */
    private final List<Integer> openStrings;

    /**
     * Only openStrings is null-checked; the counts are stored as given.
     */
    public DomainInstrumentFretboardConfig(int stringCount, int fretCount, List<Integer> openStrings) {
        Intrinsics.checkNotNullParameter(openStrings, "openStrings");
        this.stringCount = stringCount;
        this.fretCount = fretCount;
        this.openStrings = openStrings;
    }

    public final int getFretCount() {
        return this.fretCount;
    }

    public final List<Integer> getOpenStrings() {
        return this.openStrings;
    }

    public final int getStringCount() {
        return this.stringCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DomainInstrumentFretboardConfig)) {
            return false;
        }
        DomainInstrumentFretboardConfig domainInstrumentFretboardConfig = (DomainInstrumentFretboardConfig) other;
        if (this.stringCount != domainInstrumentFretboardConfig.stringCount) {
            return false;
        }
        if (this.fretCount != domainInstrumentFretboardConfig.fretCount) {
            return false;
        }
        return Intrinsics.areEqual(this.openStrings, domainInstrumentFretboardConfig.openStrings);
    }

    @Override
    public final int hashCode() {
        // Equivalent to the usual 31-chain over stringCount, fretCount and openStrings; for 6
        // strings and 20 frets the counts contribute (6*31+20)*31 = 6386, to which the list hash
        // is added.
        return this.openStrings.hashCode() + (((Integer.hashCode(this.stringCount) * 31) + Integer.hashCode(this.fretCount)) * 31);
    }

    @Override
    public final String toString() {
        return "DomainInstrumentFretboardConfig(stringCount=" + this.stringCount + ", fretCount=" + this.fretCount
                + ", openStrings=" + this.openStrings + ")";
    }
}
