/*
 * Immutable, parcelable description of one course unit: an id, a title, an optional subtitle, an
 * exercise type, an enabled flag, a unit payload and a position. writeToParcel and the nested
 * Creator must write and read the same seven values in the same order, because a Parcel holds no
 * field names. Equality and hashing cover every field, while toString gives only the title.
 */
package app.course.model;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import app.training.ExerciseType;
import com.obraria.musiciankit.model.EntityId;

public final class CourseUnitDto implements Parcelable {

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<CourseUnitDto> CREATOR = new Creator();
    private final EntityId unitId;
    private final String title;
    private final String subtitle;
    private final ExerciseType unitType;
    private final boolean enabled;
    private final UnitData unitData;
    private final int position;

    /**
     * id, name, type and unitData throw on null; only subtitle may be null.
     */
    public CourseUnitDto(EntityId id, String name, String subtitle, ExerciseType type, boolean enabled, UnitData unitData, int position) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(unitData, "unitData");

        this.unitId = id;
        this.title = name;
        this.subtitle = subtitle;
        this.unitType = type;
        this.enabled = enabled;
        this.unitData = unitData;
        this.position = position;
    }

    /**
     * Delegates to the payload's own byte encoding on each call.
     */
    public final byte[] getUnitDataBytes() {
        return unitData.toByteArray();
    }

    public final EntityId getUnitId() {
        return unitId;
    }

    public final String getTitle() {
        return title;
    }

    public final int getPosition() {
        return position;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final ExerciseType getUnitType() {
        return unitType;
    }

    public final UnitData getUnitData() {
        return unitData;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public int hashCode() {
        int result = this.unitId.hashCode();
        result = (result * 31 + this.title.hashCode()) * 31;
        String subtitle = this.subtitle;
        int subtitleHash;
        if (subtitle == null) {
            subtitleHash = 0;
        } else {
            subtitleHash = subtitle.hashCode();
        }

        // Continues the same chain with a multiplier of 31. A null subtitle hashes as 0, and
        // enabled and position are hashed through their boxed-type helpers.
        return ((((result + subtitleHash) * 31 + this.unitType.hashCode()) * 31 + Boolean.hashCode(this.enabled)) * 31 + this.unitData.hashCode()) * 31 + Integer.hashCode(this.position);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CourseUnitDto)) {
            return false;
        } else {
            CourseUnitDto other = (CourseUnitDto)o;
            if (!Intrinsics.areEqual(this.unitId, other.unitId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, other.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.subtitle, other.subtitle)) {
                return false;
            } else if (this.unitType != other.unitType) {
                return false;
            } else if (this.enabled != other.enabled) {
                return false;
            } else if (!Intrinsics.areEqual(this.unitData, other.unitData)) {
                return false;
            } else {
                return this.position == other.position;
            }
        }
    }

    /**
     * A value of 0 means the parcel carries no file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The write order is id, title, subtitle, type name, enabled, payload, position. Adding or
        // moving a field in only one of the two methods corrupts every value read after it.
        this.unitId.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        // The type is stored by its constant name, so a name that is no longer an ExerciseType
        // constant makes valueOf throw IllegalArgumentException when the parcel is read.
        dest.writeString(this.unitType.name());
        // Writes the boolean as 1 or 0; reading treats any non-zero int as true.
        dest.writeInt(this.enabled ? 1 : 0);
        this.unitData.writeToParcel(dest, flags);
        dest.writeInt(this.position);
    }

    public static final class Creator implements Parcelable.Creator<CourseUnitDto> {

        @Override
        public final CourseUnitDto createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, which keeps these reads in the write order.
            // A null title or type name read back makes the constructor check or valueOf throw.
            return new CourseUnitDto(EntityId.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), ExerciseType.valueOf(parcel.readString()), parcel.readInt() != 0, UnitData.CREATOR.createFromParcel(parcel), parcel.readInt());
        }

        @Override
        public final CourseUnitDto[] newArray(int size) {
            return new CourseUnitDto[size];
        }
    }
}
