/*
 * Models one note to name on a stave in a given clef, with the user's answer and whether that
 * answer is drawn. The question note is fixed at creation. setAnswer or answer later fill in the
 * reply and mark the question answered, and only after that may isCorrect be called. All fields
 * round-trip through a Parcel in a fixed order.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.music.theory.Clef;
import app.music.theory.Note;

public class StaveExerciseQuestion implements Parcelable {
    public static final Creator<StaveExerciseQuestion> CREATOR = new Creator() {
        @Override
        public StaveExerciseQuestion createFromParcel(Parcel source) {
            return new StaveExerciseQuestion(source);
        }

        @Override
        public StaveExerciseQuestion[] newArray(int size) {
            return new StaveExerciseQuestion[size];
        }
    };
    private Clef clef;
    private final Note questionNote;
    private Note answer;
    private boolean answered = false;
    private boolean shownOnStave = false;

    protected StaveExerciseQuestion(Parcel in) {
        int tmpClef = in.readInt();
        // -1 stands for a null clef; any other value is the ordinal written by writeToParcel and
        // indexes Clef.values().
        this.clef = tmpClef == -1 ? null : Clef.values()[tmpClef];
        this.questionNote = in.readParcelable(Note.class.getClassLoader());
        this.answer = in.readParcelable(Note.class.getClassLoader());
        this.answered = in.readByte() != 0;
        this.shownOnStave = in.readByte() != 0;
    }

    public StaveExerciseQuestion(Clef clef, Note questionNote) {
        this.clef = clef;
        this.questionNote = questionNote;
    }

    public void setAnswer(Note answer) {
        this.answer = answer;
        // answered is set even for a null answer, so a skipped or timed-out question counts as
        // answered and is scored wrong.
        this.answered = true;
    }

    /**
     * Records the answer; shownOnStave tells whether the answer is drawn on the stave (the
     * presenters pass whether the user gave it).
     */
    public void answer(Note answer, boolean shownOnStave) {
        setAnswer(answer);
        this.shownOnStave = shownOnStave;
    }

    public boolean isShownOnStave() {
        return shownOnStave;
    }

    public Clef getClef() {
        return clef;
    }

    public boolean isAnswered() {
        return answered;
    }

    public Note getAnswer() {
        return answer;
    }

    public Note getQuestionNote() {
        return questionNote;
    }

    public boolean isCorrect() {
        // Throws IllegalStateException while the question is unanswered, so callers check
        // isAnswered first, as StaveExercise.getScore does.
        com.google.common.base.Preconditions.checkState(answered, "Question is not answered yet.");
        // A null answer is always wrong; otherwise the result rests on Note.isSamePitchClass.
        return answer != null && questionNote.isSamePitchClass(answer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in the order the Parcel constructor reads them; changing one side without
        // the other breaks restore.
        dest.writeInt(this.clef == null ? -1 : this.clef.ordinal());
        dest.writeParcelable(this.questionNote, flags);
        dest.writeParcelable(this.answer, flags);
        dest.writeByte(this.answered ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shownOnStave ? (byte) 1 : (byte) 0);
    }
}
