/*
 * Immutable result of grading one sung pitch: the measured pitch, a SingingFeedback grade, a Note,
 * a percent and a wrong-octave flag. isCorrect derives pass or fail purely from the grade's type.
 * Instances cross a Parcel as five values in field order. SingingTrainerQuestion also writes them
 * inline inside its own parcel.
 */
package ralmeren.ui2;

import android.os.Parcel;
import android.os.Parcelable;

import app.music.theory.Note;

import com.obraria.musiciankit.pearlets.pitchtrainers.singing.SingingFeedback;

import kotlin.jvm.internal.Intrinsics;

public final class PitchAssessment implements Parcelable {

    private final SingingFeedback grade;
    private final double pitch;
    private final Note note;
    private final int percent;
    private final boolean wrongOctave;
    public static final Parcelable.Creator<PitchAssessment> CREATOR = new PitchAssessmentCreator();

    /**
     * grade and note must be non-null; pitch and percent are stored without any range check.
     */
    public PitchAssessment(double pitch, SingingFeedback grade, Note note, int percent, boolean wrongOctave) {
        Intrinsics.checkNotNullParameter(grade, "grade");
        Intrinsics.checkNotNullParameter(note, "note");
        this.pitch = pitch;
        this.grade = grade;
        this.note = note;
        this.percent = percent;
        this.wrongOctave = wrongOctave;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PitchAssessment)) {
            return false;
        }
        PitchAssessment pitchAssessment = (PitchAssessment) obj;
        // pitch is compared with Double.compare, so NaN pitches are equal and 0.0 differs from
        // -0.0. This keeps equals consistent with Double.hashCode in hashCode.
        if (Double.compare(this.pitch, pitchAssessment.pitch) != 0 || !Intrinsics.areEqual(this.grade, pitchAssessment.grade) || !Intrinsics.areEqual(this.note, pitchAssessment.note) || this.percent != pitchAssessment.percent || this.wrongOctave != pitchAssessment.wrongOctave) {
            return false;
        }
        return true;
    }

    /**
     * True only when the grade is a PassFeedback instance, subclasses included. Every other
     * SingingFeedback counts as not correct, whatever percent or wrongOctave hold.
     */
    public final boolean isCorrect() {
        return this.grade instanceof SingingFeedback.PassFeedback;
    }

    public final SingingFeedback getGrade() {
        return this.grade;
    }

    @Override
    public int hashCode() {
        return (((((((Double.hashCode(this.pitch) * 31) + this.grade.hashCode()) * 31) + this.note.hashCode()) * 31) + Integer.hashCode(this.percent)) * 31) + Boolean.hashCode(this.wrongOctave);
    }

    public final Note getNote() {
        return this.note;
    }

    public final int getPercent() {
        return this.percent;
    }

    @Override
    public String toString() {
        double pitch = this.pitch;
        SingingFeedback grade = this.grade;
        Note note = this.note;
        int percent = this.percent;
        boolean wrongOctave = this.wrongOctave;
        return "PitchAssessment(pitch=" + pitch + ", grade=" + grade + ", note=" + note + ", percent=" + percent + ", wrongOctave=" + wrongOctave + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeDouble(this.pitch);
        // grade and note go through writeParcelable, which records their class, so subtypes such
        // as PassFeedback come back as the same type on reading.
        dest.writeParcelable(this.grade, flags);
        dest.writeParcelable(this.note, flags);
        dest.writeInt(this.percent);
        dest.writeInt(this.wrongOctave ? 1 : 0);
    }

    public static final class PitchAssessmentCreator implements Parcelable.Creator<PitchAssessment> {
        @Override
        public final PitchAssessment createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so reads follow the write order: double,
            // grade, note, percent, then the flag, where any non-zero int means true.
            return new PitchAssessment(parcel.readDouble(), (SingingFeedback) parcel.readParcelable(PitchAssessment.class.getClassLoader()), (Note) parcel.readParcelable(PitchAssessment.class.getClassLoader()), parcel.readInt(), parcel.readInt() != 0);
        }

        @Override
        public final PitchAssessment[] newArray(int size) {
            return new PitchAssessment[size];
        }
    }
}
