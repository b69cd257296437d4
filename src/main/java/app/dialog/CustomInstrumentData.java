/*
 * Immutable Parcelable that pairs a name with a nested Parcelable payload. It is written to a
 * Parcel as the name string and then the payload. CREATOR reads them back in the same order and
 * passes them to the constructor, which rejects nulls. Equality and hashing use both fields.
 */
package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.Pair;

public final class CustomInstrumentData implements Parcelable {
    /**
     * Android looks up a public static field with exactly this name to rebuild instances from a
     * Parcel, so it must not be renamed.
     */
    public static final Parcelable.Creator<CustomInstrumentData> CREATOR = new CustomInstrumentDataCreator();
    private final String name;
    private final Parcelable data;

    public CustomInstrumentData(String name, Parcelable data) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        this.name = name;
        this.data = data;
    }

    /**
     * Casts the first element to String and the second to Parcelable, so a Pair of other types
     * fails with ClassCastException. Null elements are rejected by the main constructor's checks.
     */
    public CustomInstrumentData(Pair pair) {
        this((String) pair.getFirst(), (Parcelable) pair.getSecond());
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CustomInstrumentData)) return false;
        CustomInstrumentData that = (CustomInstrumentData) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, that.name)) return false;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.data, that.data);
    }

    public final Parcelable getData() {
        return this.data;
    }

    public final String getName() {
        return this.name;
    }

    public final int hashCode() {
        // Combines the hashes as 31 times the name hash plus the payload hash, over the same two
        // fields equals compares.
        return this.data.hashCode() + (this.name.hashCode() * 31);
    }

    public final String toString() {
        return "CustomInstrumentData(name=" + this.name + ", data=" + this.data + ")";
    }

    /**
     * The name is written before the payload, and createFromParcel reads them in that order, so
     * the two methods must change together.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.name);
        dest.writeParcelable(this.data, flags);
    }

    public static final class CustomInstrumentDataCreator implements Parcelable.Creator {
        public final CustomInstrumentData createFromParcel(Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
            // This class's class loader is used to resolve the payload's concrete class. A null
            // string or payload read from the parcel makes the constructor throw.
            return new CustomInstrumentData(parcel.readString(), parcel.readParcelable(CustomInstrumentData.class.getClassLoader()));
        }

        public final CustomInstrumentData[] newArray(int size) {
            return new CustomInstrumentData[size];
        }
    }
}
