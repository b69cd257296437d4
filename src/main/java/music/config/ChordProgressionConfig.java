/*
 * Holds three immutable exercise settings as one Parcelable value: a deep-root flag, a
 * key-signature display flag and an InversionMode. equals and hashCode use all three fields.
 * writeToParcel and the nested creator must agree on the field order: the two booleans as ints,
 * then the enum's name as a string. copy and copy$default build a new instance and leave the
 * existing one unchanged.
 */
package music.config;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.model.InversionMode;

public final class ChordProgressionConfig implements Parcelable {
    /**
     * The platform uses this creator to rebuild instances from a Parcel filled by writeToParcel.
     */
    public static final Parcelable.Creator<ChordProgressionConfig> CREATOR = new ChordProgressionConfigCreator();
    private final boolean deepRoot;
    private final boolean displayKeySignature;
    private final InversionMode inversionType;

    public ChordProgressionConfig(boolean deepRoot2, boolean displayKeySignature2, InversionMode inversionType2) {
        // A null inversion mode throws, so the field is never null and hashCode and writeToParcel
        // can dereference it without checks.
        Intrinsics.checkNotNullParameter(inversionType2, "inversionType");
        this.deepRoot = deepRoot2;
        this.displayKeySignature = displayKeySignature2;
        this.inversionType = inversionType2;
    }

    // Each set bit in mask takes the matching value from config instead of the argument.
    public static ChordProgressionConfig copy$default(ChordProgressionConfig config, boolean deepRoot2, boolean displayKeySignature2, InversionMode inversionType2, int mask, Object unused) {
        // For example, mask 5 (bits 1 and 4) keeps the current deepRoot and inversionType and
        // takes only displayKeySignature from the arguments.
        return config.copy((mask & 1) != 0 ? config.deepRoot : deepRoot2, (mask & 2) != 0 ? config.displayKeySignature : displayKeySignature2, (mask & 4) != 0 ? config.inversionType : inversionType2);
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
        if (!(other instanceof ChordProgressionConfig)) {
            return false;
        }
        ChordProgressionConfig config = (ChordProgressionConfig) other;
        if (this.deepRoot != config.deepRoot) {
            return false;
        }
        if (this.displayKeySignature != config.displayKeySignature) {
            return false;
        }
        // Enum constants are singletons, so comparing references is enough here.
        return this.inversionType == config.inversionType;
    }

    public final ChordProgressionConfig copy(boolean deepRoot2, boolean displayKeySignature2, InversionMode inversionType2) {
        Intrinsics.checkNotNullParameter(inversionType2, "inversionType");
        return new ChordProgressionConfig(deepRoot2, displayKeySignature2, inversionType2);
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over the same three fields that equals compares, so equal instances
        // always get equal hashes.
        return (Boolean.hashCode(this.deepRoot) * 31 + Boolean.hashCode(this.displayKeySignature)) * 31 + this.inversionType.hashCode();
    }

    public final boolean getDeepRoot() {
        return this.deepRoot;
    }

    public final boolean getDisplayKeySignature() {
        return this.displayKeySignature;
    }

    public final InversionMode getInversionType() {
        return this.inversionType;
    }

    @Override
    public String toString() {
        return "ChordProgressionConfig(deepRoot=" + this.deepRoot + ", displayKeySignature=" + this.displayKeySignature + ", inversionType=" + this.inversionType + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Each boolean is written as 1 for true and 0 for false, and the creator reads any nonzero
        // int as true.
        dest.writeInt(this.deepRoot ? 1 : 0);
        dest.writeInt(this.displayKeySignature ? 1 : 0);
        // The enum is stored by its name, and InversionMode.valueOf throws on reading if no
        // constant has that name.
        dest.writeString(this.inversionType.name());
    }

    public static final class ChordProgressionConfigCreator implements Parcelable.Creator<ChordProgressionConfig> {
        @Override
        public ChordProgressionConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates the arguments left to right, so the reads match the write order:
            // deepRoot, displayKeySignature, then the inversion mode's name.
            return new ChordProgressionConfig(parcel.readInt() != 0, parcel.readInt() != 0, InversionMode.valueOf(parcel.readString()));
        }

        @Override
        public ChordProgressionConfig[] newArray(int size) {
            return new ChordProgressionConfig[size];
        }
    }
}
