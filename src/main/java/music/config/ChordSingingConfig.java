/*
 * Wraps a single incremental flag as an immutable Parcelable value with value equality.
 * writeToParcel writes the flag to a Parcel as one int, and the nested creator reads it back,
 * treating any nonzero int as true.
 */
package music.config;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class ChordSingingConfig implements Parcelable {
    public static final Parcelable.Creator<ChordSingingConfig> CREATOR = new ChordSingingConfigCreator();
    private final boolean incremental;

    public ChordSingingConfig(boolean incremental2) {
        this.incremental = incremental2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChordSingingConfig)) {
            return false;
        }
        ChordSingingConfig config = (ChordSingingConfig) other;
        // The only field decides equality, which matches hashCode using only that field.
        return this.incremental == config.incremental;
    }

    /**
     * Returns a new instance and never changes this one.
     */
    public final ChordSingingConfig copy(boolean incremental2) {
        return new ChordSingingConfig(incremental2);
    }

    public final boolean getIncremental() {
        return this.incremental;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.incremental);
    }

    @Override
    public String toString() {
        return "ChordSingingConfig(incremental=" + this.incremental + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Writes 1 for true and 0 for false, the single value that createFromParcel reads back.
        dest.writeInt(this.incremental ? 1 : 0);
    }

    public static final class ChordSingingConfigCreator implements Parcelable.Creator<ChordSingingConfig> {
        @Override
        public ChordSingingConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ChordSingingConfig(parcel.readInt() != 0);
        }

        @Override
        public ChordSingingConfig[] newArray(int size) {
            return new ChordSingingConfig[size];
        }
    }
}
