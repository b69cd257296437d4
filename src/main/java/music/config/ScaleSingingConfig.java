/*
 * Holds an incremental flag and an optional note limit as an immutable Parcelable value with value
 * equality. The nullable limit is parceled with a presence marker, either 1 followed by the value
 * or just 0, so the nested creator can restore null separately from any number.
 */
package music.config;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScaleSingingConfig implements Parcelable {
    public static final Parcelable.Creator<ScaleSingingConfig> CREATOR = new ScaleSingingConfigCreator();
    private final boolean incremental;
    /**
     * Nullable, and null stays separate from every number in equals, hashCode and the parcel
     * format.
     */
    private final Integer noteLimit;

    public ScaleSingingConfig(boolean incremental2, Integer noteLimit2) {
        this.incremental = incremental2;
        this.noteLimit = noteLimit2;
    }

    // Each set bit in mask takes the matching value from config instead of the argument.
    public static ScaleSingingConfig copy$default(ScaleSingingConfig config, boolean incremental2, Integer noteLimit2, int mask, Object unused) {
        // For example, mask 2 keeps the current noteLimit, even when it is null, and takes only
        // incremental from the arguments.
        return config.copy((mask & 1) != 0 ? config.incremental : incremental2, (mask & 2) != 0 ? config.noteLimit : noteLimit2);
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
        if (!(other instanceof ScaleSingingConfig)) {
            return false;
        }
        ScaleSingingConfig config = (ScaleSingingConfig) other;
        if (this.incremental != config.incremental) {
            return false;
        }
        if (!Intrinsics.areEqual(this.noteLimit, config.noteLimit)) {
            return false;
        }
        return true;
    }

    public final ScaleSingingConfig copy(boolean incremental2, Integer noteLimit2) {
        return new ScaleSingingConfig(incremental2, noteLimit2);
    }

    @Override
    public int hashCode() {
        // A null limit adds 0, so incremental false with no limit hashes to
        // Boolean.hashCode(false) * 31, which is 1237 * 31 = 38347.
        int result = Boolean.hashCode(this.incremental) * 31;
        Integer num = this.noteLimit;
        return result + (num == null ? 0 : num.hashCode());
    }

    public final boolean getIncremental() {
        return this.incremental;
    }

    public final Integer getNoteLimit() {
        return this.noteLimit;
    }

    @Override
    public String toString() {
        return "ScaleSingingConfig(incremental=" + this.incremental + ", noteLimit=" + this.noteLimit + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.incremental ? 1 : 0);
        Integer num = this.noteLimit;
        // Writes only a 0 marker and stops, so null is written as the ints incremental, 0, and a
        // limit of 5 as incremental, 1, 5.
        if (num == null) {
            dest.writeInt(0);
            return;
        }
        dest.writeInt(1);
        dest.writeInt(num.intValue());
    }

    public static final class ScaleSingingConfigCreator implements Parcelable.Creator<ScaleSingingConfig> {
        @Override
        public ScaleSingingConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The second int is the presence marker, and a third int is read as the limit only
            // when the marker is nonzero, matching writeToParcel.
            return new ScaleSingingConfig(parcel.readInt() != 0, parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        @Override
        public ScaleSingingConfig[] newArray(int size) {
            return new ScaleSingingConfig[size];
        }
    }
}
