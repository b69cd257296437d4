/*
 * Describes a named record tied to an instrument id, with its content in a free-form data string,
 * an InstrumentType tag and a creation timestamp. Equality and hashing compare all six fields by
 * value. The constructor rejects a null name, data or instrumentType, so hashCode and toString can
 * read those fields directly. Of the reference fields, only id may be null.
 */
package app.course2;

import com.obraria.musiciankit.database.entities.InstrumentType;
import kotlin.jvm.internal.Intrinsics;

public final class CustomInstrumentRange {
    private Long id;
    private String name;
    private String data;
    private InstrumentType instrumentType;
    private long instrumentId;
    private long createdTimestamp;

    /**
     * Intrinsics.checkNotNullParameter throws if name, data or instrumentType is null and names
     * that parameter in the message. id, instrumentId and createdTimestamp are stored without any
     * check.
     */
    public CustomInstrumentRange(Long id, String name, String data, InstrumentType instrumentType, long instrumentId, long createdTimestamp) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(instrumentType, "instrumentType");
        this.id = id;
        this.name = name;
        this.data = data;
        this.instrumentType = instrumentType;
        this.instrumentId = instrumentId;
        this.createdTimestamp = createdTimestamp;
    }

    /**
     * Returns the value of createdTimestamp.
     */
    public final long getCreatedTimestamp() {
        return this.createdTimestamp;
    }

    /**
     * Returns the value of data.
     */
    public final String getData() {
        return this.data;
    }

    /**
     * Returns the value of id.
     */
    public final Long getId() {
        return this.id;
    }

    /**
     * Returns the value of instrumentId.
     */
    public final long getInstrumentId() {
        return this.instrumentId;
    }

    /**
     * Returns the value of instrumentType.
     */
    public final InstrumentType getInstrumentType() {
        return this.instrumentType;
    }

    /**
     * Returns true if some specified object is CustomInstrumentRange and is equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CustomInstrumentRange)) {
            return false;
        } else {
            CustomInstrumentRange otherCustomInstrumentRange = (CustomInstrumentRange) other;

            // Strings go through Intrinsics.areEqual, which compares their text with
            // String.equals. The enum is compared with != because each constant is a single
            // instance.
            if (!Intrinsics.areEqual(this.id, otherCustomInstrumentRange.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, otherCustomInstrumentRange.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.data, otherCustomInstrumentRange.data)) {
                return false;
            } else if (this.instrumentType != otherCustomInstrumentRange.instrumentType) {
                return false;
            } else if (this.instrumentId != otherCustomInstrumentRange.instrumentId) {
                return false;
            } else {
                return this.createdTimestamp == otherCustomInstrumentRange.createdTimestamp;
            }
        }
    }

    /**
     * Returns the value of name.
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Returns hash code of this CustomInstrumentRange.
     */
    @Override
    public int hashCode() {
        Long idValue = this.id;
        int idHash = idValue != null ? idValue.hashCode() : 0;
        // No null guard is needed here because the constructor refused null for name, data and
        // instrumentType.
        int nameHash = this.name.hashCode();
        int dataHash = this.data.hashCode();
        // Enum hashCode is identity-based, so this part, and the total, can differ between JVM
        // runs for equal values; don't persist the result.
        int instrumentTypeHash = this.instrumentType.hashCode();
        // Long.hashCode folds the high 32 bits into the low ones by XOR. For example, 5 hashes to
        // 5, and 4294967296L (2^32) hashes to 1.
        int instrumentIdHash = Long.hashCode(this.instrumentId);
        int createdTimestampHash = Long.hashCode(this.createdTimestamp);
        return ((((idHash * 31 + nameHash) * 31 + dataHash) * 31 + instrumentTypeHash) * 31 + instrumentIdHash) * 31 + createdTimestampHash;
    }

    /**
     * Returns string representation of this CustomInstrumentRange.
     */
    @Override
    public String toString() {
        Long idValue = this.id;
        var nameValue = this.name;
        var dataValue = this.data;
        var instrumentTypeValue = this.instrumentType;
        long instrumentIdValue = this.instrumentId;
        long createdTimestampValue = this.createdTimestamp;
        // data is printed in full, so a long data string makes a long log line.
        return "CustomInstrumentRange(id=" + idValue + ", name=" + nameValue + ", data=" + dataValue + ", instrumentType=" + instrumentTypeValue + ", instrumentId=" + instrumentIdValue + ", createdTimestamp=" + createdTimestampValue + ")";
    }

}
