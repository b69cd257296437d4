/*
 * Describes a melodic dictation task: a note sequence, a ChordProgression kept under the name
 * scale, an optional key and a PrefixType, and moves them through Android Parcels. The three
 * object fields are written as Parcelables and the enum as its constant name, and the nested
 * creator reads them back in the same order. Equality checks all four fields and compares the enum
 * by identity.
 */
package app.exercise.option;

import kotlin.jvm.internal.Intrinsics;

import app.melodic.PrefixType;
import app.music.theory.ChordProgression;
import app.music.theory.Key;
import app.music.theory.NoteSequence;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public final class MelodicDictationTask implements ExerciseTask {

    public static final Parcelable.Creator<MelodicDictationTask> CREATOR = new MelodicDictationTaskCreator();
    @NotNull
    private final NoteSequence melody;
    @NotNull
    private final ChordProgression scale;
    /**
     * Nullable: the constructor does not check it, and hashCode counts it as 0.
     */
    private final Key tonality;
    @NotNull
    private final PrefixType prefixType;

    public MelodicDictationTask(@NotNull NoteSequence melody, @NotNull ChordProgression scale, Key key, @NotNull PrefixType prefixType) {
        Intrinsics.checkNotNullParameter(melody, "melody");
        Intrinsics.checkNotNullParameter(scale, "scale");
        Intrinsics.checkNotNullParameter(prefixType, "prefixType");
        this.melody = melody;
        this.scale = scale;
        this.tonality = key;
        this.prefixType = prefixType;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MelodicDictationTask)) return false;
        MelodicDictationTask other = (MelodicDictationTask) o;
        if (!Intrinsics.areEqual(this.melody, other.melody)) return false;
        if (!Intrinsics.areEqual(this.scale, other.scale)) return false;
        if (!Intrinsics.areEqual(this.tonality, other.tonality)) return false;
        // Enum constants are singletons, so == gives the same answer as equals here.
        return this.prefixType == other.prefixType;
    }

    @NotNull
    public final NoteSequence getMelody() {
        return this.melody;
    }

    @NotNull
    public final PrefixType getPrefixType() {
        return this.prefixType;
    }

    /**
     * Combines the four fields in declaration order with the 31 multiplier; a null tonality adds 0
     * at its step, and prefixType is added last without a further multiply.
     */
    public int hashCode() {
        int hash = this.melody.hashCode();
        hash = hash * 31;
        hash += this.scale.hashCode();
        hash = hash * 31;
        Key key = this.tonality;
        hash = (hash + (key != null ? key.hashCode() : 0)) * 31;
        PrefixType prefixType = this.prefixType;
        hash += prefixType.hashCode();
        return hash;
    }

    @NotNull
    public final ChordProgression getScale() {
        return this.scale;
    }

    public final Key getTonality() {
        return this.tonality;
    }

    public String toString() {
        return "MelodicDictationTask(melody=" + melody + ", scale=" + scale + ", tonality=" + tonality + ", prefixType=" + prefixType + ")";
    }

    public final void writeToParcel(@NotNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeParcelable(this.melody, flags);
        dest.writeParcelable(this.scale, flags);
        dest.writeParcelable(this.tonality, flags);
        // Writing the name ties the parcel to the constant names: the creator's valueOf throws
        // IllegalArgumentException for a name with no matching constant.
        dest.writeString(this.prefixType.name());
    }

    public static final class MelodicDictationTaskCreator implements Parcelable.Creator<MelodicDictationTask> {
        public final MelodicDictationTask createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Each nested object is read with this class's loader so that the class name recorded
            // by writeParcelable can be resolved.
            NoteSequence noteSequence = parcel.readParcelable(MelodicDictationTask.class.getClassLoader());
            ChordProgression chordProgression = parcel.readParcelable(MelodicDictationTask.class.getClassLoader());
            Key key = parcel.readParcelable(MelodicDictationTask.class.getClassLoader());
            // Must stay last, as in writeToParcel, because the string follows the three
            // Parcelables.
            PrefixType prefixType = PrefixType.valueOf(parcel.readString());
            return new MelodicDictationTask(noteSequence, chordProgression, key, prefixType);
        }

        public final MelodicDictationTask[] newArray(int size) {
            return new MelodicDictationTask[size];
        }
    }
}
