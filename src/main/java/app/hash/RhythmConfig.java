/*
 * Immutable value of five ints (beats, subdivision, accent, offset, volume) that can be passed
 * through an Android Parcel. equals and hashCode use all five fields, and the Parcel constructor
 * reads them in the order writeToParcel writes them.
 */
package app.hash;

import android.os.Parcel;
import android.os.Parcelable;

public class RhythmConfig implements Parcelable {
    public static final Parcelable.Creator<RhythmConfig> CREATOR = new Parcelable.Creator<RhythmConfig>(){

        public RhythmConfig createFromParcel(Parcel parcel) {
            return new RhythmConfig(parcel);
        }

        public RhythmConfig[] newArray(int size) {
            return new RhythmConfig[size];
        }
    };
    private final int accent;
    private final int beats;
    private final int offset;
    private final int subdivision;
    private final int volume;

    public RhythmConfig(int beats, int subdivision, int accent, int offset, int volume) {
        super();
        this.beats = beats;
        this.subdivision = subdivision;
        this.accent = accent;
        this.offset = offset;
        this.volume = volume;
    }

    private RhythmConfig(Parcel parcel) {
        super();
        this.beats = parcel.readInt();
        this.subdivision = parcel.readInt();
        this.accent = parcel.readInt();
        this.offset = parcel.readInt();
        this.volume = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Equal only to an object of exactly the same class with all five fields equal, so a subclass
     * instance never equals a plain RhythmConfig.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(o != null && this.getClass() == o.getClass()) {
            if(this.beats != ((RhythmConfig)o).beats) {
                return false;
            }

            if(this.subdivision != ((RhythmConfig)o).subdivision) {
                return false;
            }

            if(this.accent != ((RhythmConfig)o).accent) {
                return false;
            }

            if(this.offset != ((RhythmConfig)o).offset) {
                return false;
            }

            if(this.volume != ((RhythmConfig)o).volume) {
                return false;
            }

            return true;
        }

        return false;
    }

    public int getBeats() {
        return this.beats;
    }

    public int getVolume() {
        return this.volume;
    }

    /**
     * Folds the fields in declaration order with multiplier 31, which agrees with equals. Example:
     * beats 4, subdivision 1 and the rest 0 give 125 × 31 × 31 × 31 = 3,723,875.
     */
    public int hashCode() {
        return (((this.beats * 31 + this.subdivision) * 31 + this.accent) * 31 + this.offset) * 31 + this.volume;
    }

    public int getAccent() {
        return this.accent;
    }

    public int getSubdivision() {
        return this.subdivision;
    }

    public int getOffset() {
        return this.offset;
    }

    /**
     * Writes in the order the constructor reads, so changing one side alone would put values into
     * the wrong fields when unparcelling.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.beats);
        parcel.writeInt(this.subdivision);
        parcel.writeInt(this.accent);
        parcel.writeInt(this.offset);
        parcel.writeInt(this.volume);
    }
}
