/*
 * Holds the settings of a melodic dictation exercise as an immutable Parcelable value: a tone
 * count, an intro-chords flag, two EditorUnit values and a list of EditorUnit intervals.
 * writeToParcel writes the fields in a fixed order, hands each EditorUnit to its own
 * writeToParcel, and writes the list size before the list. The nested creator reads everything
 * back in exactly that order through EditorUnit.CREATOR. equals and hashCode cover all five
 * fields, and the list is compared through its own equals.
 */
package music.config;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import app.editor.EditorUnit;

import java.util.ArrayList;
import java.util.List;

public final class MelodicDictationConfig implements Parcelable {
    public static final Parcelable.Creator<MelodicDictationConfig> CREATOR = new MelodicDictationConfigCreator();
    private final EditorUnit ambit;
    /**
     * Must hold only EditorUnit elements, because writeToParcel iterates it as EditorUnit and any
     * other element fails with a ClassCastException.
     */
    private final List intervals;
    private final EditorUnit maxInterval;
    private final boolean playIntroChords;
    private final int tonesCount;

    public static final class MelodicDictationConfigCreator implements Parcelable.Creator<MelodicDictationConfig> {
        @Override
        public MelodicDictationConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The read order must mirror writeToParcel: tone count, intro flag, ambit,
            // maxInterval, then the interval count followed by that many units.
            int readInt = parcel.readInt();
            // Decodes the intro flag, so that any nonzero int becomes true and only 0 becomes
            // false.
            boolean z = true;
            if (!(parcel.readInt() != 0)) {
                z = false;
            }
            // The first unit read becomes ambit and the second becomes maxInterval, in the order
            // they were written.
            EditorUnit createFromParcel = EditorUnit.CREATOR.createFromParcel(parcel);
            EditorUnit createFromParcel2 = EditorUnit.CREATOR.createFromParcel(parcel);
            int readInt2 = parcel.readInt();
            // The count read just before sizes the list and bounds the loop, so 3 reads three
            // units and 0 gives an empty list; a negative count makes the ArrayList constructor
            // throw before any unit is read.
            ArrayList arrayList = new ArrayList(readInt2);
            for (int i = 0; i != readInt2; i++) {
                arrayList.add(EditorUnit.CREATOR.createFromParcel(parcel));
            }
            return new MelodicDictationConfig(readInt, z, createFromParcel, createFromParcel2, arrayList);
        }

        @Override
        public MelodicDictationConfig[] newArray(int size) {
            return new MelodicDictationConfig[size];
        }
    }

    public MelodicDictationConfig(int tonesCount2, boolean playIntroChords2, EditorUnit ambit2, EditorUnit maxInterval2, List intervals2) {
        // Each object argument must be non-null or an exception is thrown, so hashCode, toString
        // and writeToParcel can use the fields without null checks.
        Intrinsics.checkNotNullParameter(ambit2, "ambit");
        Intrinsics.checkNotNullParameter(maxInterval2, "maxInterval");
        Intrinsics.checkNotNullParameter(intervals2, "intervals");
        this.tonesCount = tonesCount2;
        this.playIntroChords = playIntroChords2;
        this.ambit = ambit2;
        this.maxInterval = maxInterval2;
        // The list is stored as given, not copied, so changes made later through the caller's
        // reference also show up here and through getIntervals.
        this.intervals = intervals2;
    }

    // Each set bit in mask takes the matching value from config instead of the argument.
    public static MelodicDictationConfig copy$default(MelodicDictationConfig config, int tonesCount2, boolean playIntroChords2, EditorUnit ambit2, EditorUnit maxInterval2, List intervals2, int mask, Object unused) {
        // For example, mask 0x10 alone keeps the current intervals list and takes the other four
        // values from the arguments, and mask 0x1F returns an equal copy of config.
        return config.copy((mask & 1) != 0 ? config.tonesCount : tonesCount2, (mask & 2) != 0 ? config.playIntroChords : playIntroChords2, (mask & 4) != 0 ? config.ambit : ambit2,
                (mask & 8) != 0 ? config.maxInterval : maxInterval2, (mask & 0x10) != 0 ? config.intervals : intervals2);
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
        if (!(other instanceof MelodicDictationConfig)) {
            return false;
        }
        MelodicDictationConfig config = (MelodicDictationConfig) other;
        if (this.tonesCount != config.tonesCount) {
            return false;
        }
        if (this.playIntroChords != config.playIntroChords) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ambit, config.ambit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.maxInterval, config.maxInterval)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.intervals, config.intervals)) {
            return false;
        }
        return true;
    }

    public final MelodicDictationConfig copy(int tonesCount2, boolean playIntroChords2, EditorUnit ambit2, EditorUnit maxInterval2, List intervals2) {
        Intrinsics.checkNotNullParameter(ambit2, "ambit");
        Intrinsics.checkNotNullParameter(maxInterval2, "maxInterval");
        Intrinsics.checkNotNullParameter(intervals2, "intervals");
        return new MelodicDictationConfig(tonesCount2, playIntroChords2, ambit2, maxInterval2, intervals2);
    }

    @Override
    public int hashCode() {
        return (((Integer.hashCode(this.tonesCount) * 31 + Boolean.hashCode(this.playIntroChords)) * 31 + this.ambit.hashCode()) * 31 + this.maxInterval.hashCode()) * 31
                + this.intervals.hashCode();
    }

    public final EditorUnit getAmbit() {
        return this.ambit;
    }

    public final List getIntervals() {
        return this.intervals;
    }

    public final EditorUnit getMaxInterval() {
        return this.maxInterval;
    }

    public final boolean getPlayIntroChords() {
        return this.playIntroChords;
    }

    public final int getTonesCount() {
        return this.tonesCount;
    }

    @Override
    public String toString() {
        return "MelodicDictationConfig(tonesCount=" + this.tonesCount + ", playIntroChords=" + this.playIntroChords + ", ambit=" + this.ambit + ", maxInterval="
                + this.maxInterval + ", intervals=" + this.intervals + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.tonesCount);
        dest.writeInt(this.playIntroChords ? 1 : 0);
        // Each EditorUnit writes its own fields into the same parcel with the same flags, and the
        // creator reads them back with EditorUnit.CREATOR.
        this.ambit.writeToParcel(dest, flags);
        this.maxInterval.writeToParcel(dest, flags);
        // The size goes before the elements so the creator knows how many units to read; for two
        // intervals the parcel holds 2 followed by both units.
        List list = this.intervals;
        dest.writeInt(list.size());
        for (EditorUnit next : (List<EditorUnit>) list) {
            next.writeToParcel(dest, flags);
        }
    }
}
