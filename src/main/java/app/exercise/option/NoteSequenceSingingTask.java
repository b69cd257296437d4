/*
 * Describes a note-sequence singing task: a Chord2 note list, a question unit id, an
 * octave-evaluation flag and a precision threshold, and moves them through Android Parcels. The
 * two objects are written as Parcelables and the flag and threshold as ints, and the nested
 * creator reads them back in that same order. Equality and hashing cover all four fields.
 */
package app.exercise.option;

import kotlin.jvm.internal.Intrinsics;

import app.music.theory.Chord2;

import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.model.EntityId;

import org.jetbrains.annotations.NotNull;

public final class NoteSequenceSingingTask implements ExerciseTask {

    public static final Parcelable.Creator<NoteSequenceSingingTask> CREATOR = new NoteSequenceSingingTaskCreator();
    @NotNull
    private final Chord2 notesList;
    @NotNull
    private final EntityId questionUnitId;
    private final boolean isEvaluateOctave;
    private final int thresholdPrecision;

    /**
     * Only the two object arguments are checked for null; the flag and threshold take any value,
     * including a negative threshold, with no range check.
     */
    public NoteSequenceSingingTask(@NotNull Chord2 notesList, @NotNull EntityId questionUnitId, boolean isEvaluateOctave, int thresholdPrecision) {
        Intrinsics.checkNotNullParameter(notesList, "notesList");
        Intrinsics.checkNotNullParameter(questionUnitId, "questionUnitId");
        this.notesList = notesList;
        this.questionUnitId = questionUnitId;
        this.isEvaluateOctave = isEvaluateOctave;
        this.thresholdPrecision = thresholdPrecision;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NoteSequenceSingingTask)) return false;
        NoteSequenceSingingTask other = (NoteSequenceSingingTask) o;
        if (!Intrinsics.areEqual(this.notesList, other.notesList)) return false;
        if (!Intrinsics.areEqual(this.questionUnitId, other.questionUnitId)) return false;
        if (this.isEvaluateOctave != other.isEvaluateOctave) return false;
        return this.thresholdPrecision == other.thresholdPrecision;
    }

    @NotNull
    public final Chord2 getNotesList() {
        return this.notesList;
    }

    @NotNull
    public final EntityId getQuestionUnitId() {
        return this.questionUnitId;
    }

    /**
     * Example for the primitive steps: Boolean.hashCode gives 1231 for true and 1237 for false,
     * and Integer.hashCode returns the int itself, so a threshold of 5 adds exactly 5 at the last
     * step.
     */
    public int hashCode() {
        int result = this.notesList.hashCode();
        result = result * 31;
        result = result + this.questionUnitId.hashCode();
        result = result * 31;
        result = result + Boolean.hashCode(this.isEvaluateOctave);
        result = result * 31;
        return result + Integer.hashCode(this.thresholdPrecision);
    }

    public final int getThresholdPrecision() {
        return this.thresholdPrecision;
    }

    public final boolean isEvaluateOctave() {
        return this.isEvaluateOctave;
    }

    public String toString() {
        return "NoteSequenceSingingTask(notesList=" + notesList + ", questionUnitId=" + questionUnitId + ", isEvaluateOctave=" + isEvaluateOctave + ", thresholdPrecision=" + thresholdPrecision + ")";
    }

    public final void writeToParcel(@NotNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeParcelable(this.notesList, flags);
        dest.writeParcelable(this.questionUnitId, flags);
        // The flag is written as 1 or 0, and the creator treats any non-zero int as true.
        dest.writeInt(this.isEvaluateOctave ? 1 : 0);
        dest.writeInt(this.thresholdPrecision);
    }

    public static final class NoteSequenceSingingTaskCreator implements Parcelable.Creator<NoteSequenceSingingTask> {
        public final NoteSequenceSingingTask createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The read order must mirror writeToParcel: note list, unit id, flag, then threshold.
            // The last two are both plain ints, so reading them in the wrong order would exchange
            // their values without any error.
            Chord2 chord = parcel.readParcelable(NoteSequenceSingingTask.class.getClassLoader());
            EntityId entityId = parcel.readParcelable(NoteSequenceSingingTask.class.getClassLoader());
            boolean octave = parcel.readInt() != 0;
            int precision = parcel.readInt();
            return new NoteSequenceSingingTask(chord, entityId, octave, precision);
        }

        public final NoteSequenceSingingTask[] newArray(int size) {
            return new NoteSequenceSingingTask[size];
        }
    }
}
