/*
 * Holds the settings for one stave exercise: one clef or a pair of clefs, the note range questions
 * are drawn from, how many questions to ask, a title and id, and two flags. The presenters read
 * these settings when building questions and hand them to their views. The object is parcelled so
 * it survives inside their saved state. Plain setters let callers change any field after
 * construction, and nothing here checks that lowestNote is below highestNote or that the notes fit
 * the clefs.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.music.theory.Clef;
import app.music.theory.Note;

public class StaveExerciseDataObject implements Parcelable{
    private String title;
    private Clef clef;
    private Clef secondaryClef;
    private Note lowestNote;
    private Note highestNote;
    /**
     * Number of questions; both presenters treat -1 as an endless run, and the timed one builds an
     * initial batch of 50 for any value that is not positive.
     */
    private int questionCount;
    /**
     * createDefault sets -1; here the value is only stored and parcelled.
     */
    private long exerciseId;
    /**
     * Both presenters pass this as the last argument to Note.randomNoteBetween when drawing
     * question notes.
     */
    private boolean autoAdvance;
    private boolean showAnswers;

    /**
     * Treble clef over its whole range with 10 questions and id -1; title and secondary clef stay
     * null and both flags stay false.
     */
    public static StaveExerciseDataObject createDefault() {
        StaveExerciseDataObject data = new StaveExerciseDataObject();
        data.exerciseId = -1;
        data.clef = Clef.TREBLE;
        data.lowestNote = data.clef.getLowestNote();
        data.highestNote = data.clef.getHighestNote();
        data.questionCount = 10;
        return data;
    }

    public StaveExerciseDataObject() {
    }

    /**
     * autoAdvance and showAnswers are left false and must be set afterwards.
     */
    public StaveExerciseDataObject(long exerciseId, Clef clef, Clef secondaryClef, Note lowestNote,
                                   Note highestNote, int questionCount, String title) {
        this.exerciseId = exerciseId;
        this.clef = clef;
        this.secondaryClef = secondaryClef;
        this.lowestNote = lowestNote;
        this.highestNote = highestNote;
        this.questionCount = questionCount;
        this.title = title;
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    public Clef getClef() {
        return clef;
    }

    public void setClef(Clef clef) {
        this.clef = clef;
    }

    public Clef getSecondaryClef() {
        return secondaryClef;
    }

    public void setSecondaryClef(Clef secondaryClef) {
        this.secondaryClef = secondaryClef;
    }

    public Note getLowestNote() {
        return lowestNote;
    }

    public void setLowestNote(Note lowestNote) {
        this.lowestNote = lowestNote;
    }

    public Note getHighestNote() {
        return highestNote;
    }

    public void setHighestNote(Note highestNote) {
        this.highestNote = highestNote;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isAutoAdvance() {
        return autoAdvance;
    }

    public boolean isShowAnswers() {
        return showAnswers;
    }

    public void setShowAnswers(boolean showAnswers) {
        this.showAnswers = showAnswers;
    }

    public void setAutoAdvance(boolean autoAdvance) {
        this.autoAdvance = autoAdvance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these nine values back in exactly this order.
        dest.writeLong(this.exerciseId);
        // Clefs are stored as ordinals with -1 for null, so reading back relies on Clef keeping
        // the same constant order.
        dest.writeInt(this.clef == null ? -1 : this.clef.ordinal());
        dest.writeInt(this.secondaryClef != null ? this.secondaryClef.ordinal() : -1);
        dest.writeParcelable(this.lowestNote, flags);
        dest.writeParcelable(this.highestNote, flags);
        dest.writeInt(this.questionCount);
        dest.writeString(this.title);
        dest.writeByte(this.autoAdvance ? (byte) 1 : (byte) 0);
        dest.writeByte((byte) (this.showAnswers ? 1 : 0));
    }

    public static final Creator<StaveExerciseDataObject> CREATOR = new Creator<StaveExerciseDataObject>() {
        @Override
        public StaveExerciseDataObject createFromParcel(Parcel in) {
            return new StaveExerciseDataObject(in);
        }

        @Override
        public StaveExerciseDataObject[] newArray(int size) {
            return new StaveExerciseDataObject[size];
        }
    };

    protected StaveExerciseDataObject(Parcel in) {
        this.exerciseId = in.readLong();
        int tmpClef = in.readInt();
        this.clef = tmpClef == -1 ? null : Clef.values()[tmpClef];
        int tmpSecondaryClef = in.readInt();
        this.secondaryClef = tmpSecondaryClef != -1 ? Clef.values()[tmpSecondaryClef] : null;
        this.lowestNote = in.readParcelable(Note.class.getClassLoader());
        this.highestNote = in.readParcelable(Note.class.getClassLoader());
        this.questionCount = in.readInt();
        this.title = in.readString();
        this.autoAdvance = in.readByte() != 0;
        this.showAnswers = in.readByte() != 0;
    }
}
