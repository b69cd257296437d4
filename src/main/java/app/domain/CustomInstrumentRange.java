/*
 * Immutable value holding a named custom range: a string payload, an instrument type and id, an
 * optional rangeId and a creation timestamp. The constructor rejects null for every reference
 * except rangeId. equals, hashCode and toString all cover the same six fields, so two instances
 * built from identical arguments compare equal and hash alike.
 */
package app.domain;

import kotlin.jvm.internal.Intrinsics;

import app.instrument.InstrumentType2;

import com.obraria.musiciankit.model.EntityId;

public final class CustomInstrumentRange {

  /**
   * createdTimestamp has no getter but still takes part in equals, hashCode and toString, so two
   * ranges that differ only in it are not equal.
   */
  private final long createdTimestamp;
  private final String data;
  private final EntityId instrumentId;
  private final InstrumentType2 instrumentType;
  private final String name;
  private final EntityId rangeId;
  
    /**
     * rangeId is the only reference not passed to Intrinsics.checkNotNullParameter, and it may be null. hashCode counts a
     * null rangeId as 0.
     */
    public CustomInstrumentRange(EntityId rangeId, String name, String data, InstrumentType2 instrumentType, EntityId instrumentId, long createdTimestamp) {
     
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(instrumentType, "instrumentType");
        Intrinsics.checkNotNullParameter(instrumentId, "instrumentId");

        this.rangeId = rangeId;
        this.name = name;
        this.data = data;
        this.instrumentType = instrumentType;
        this.instrumentId = instrumentId;
        this.createdTimestamp = createdTimestamp;
    }

    public final String getData() {
        return this.data;
    }

    public final EntityId getRangeId() {
        return this.rangeId;
    }

    public final EntityId getInstrumentId() {
        return this.instrumentId;
    }

    public final InstrumentType2 getInstrumentType() {
        return this.instrumentType;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * The same reference returns true at once. Otherwise anything that is not a
     * CustomInstrumentRange returns false, and every field must match. rangeId goes through
     * Intrinsics.areEqual, so two null ids count as equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof CustomInstrumentRange)) {
                return false;
            }
            CustomInstrumentRange customInstrumentRange = (CustomInstrumentRange) other;
            if (!Intrinsics.areEqual(this.rangeId, customInstrumentRange.rangeId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.name, customInstrumentRange.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.data, customInstrumentRange.data)) {
                return false;
            }
            // instrumentType is compared by reference identity rather than through equals.
            if (!(this.instrumentType == customInstrumentRange.instrumentType)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.instrumentId, customInstrumentRange.instrumentId)) {
                return false;
            }
            if (!(this.createdTimestamp == customInstrumentRange.createdTimestamp)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Standard 31-multiplier chain over the fields in constructor argument order, where a null
     * rangeId contributes 0. Long.hashCode folds the two 32-bit halves of the timestamp, so a
     * createdTimestamp of 5 contributes 5.
     */
    public int hashCode() {
        EntityId rangeId = this.rangeId;
        return ((((((((((rangeId == null ? 0 : rangeId.hashCode()) * 31) + this.name.hashCode()) * 31) + this.data.hashCode()) * 31) + this.instrumentType.hashCode()) * 31) + this.instrumentId.hashCode()) * 31) + Long.hashCode(this.createdTimestamp);
    }

    public String toString() {
        return "DomainCustomInstrumentRange(id=" + rangeId + ", name=" + name + ", data=" + data + ", instrumentType=" + instrumentType + ", instrumentId=" + instrumentId + ", createdTimestamp=" + createdTimestamp + ")";
    }
}
