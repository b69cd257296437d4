/*
 * Records one stave-reading answer (the clef, the note shown, the note given and when it was
 * answered) through the statistics repository of a component built for the given context. The four
 * fields are written to and read from a Parcel in one fixed order.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.commands;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.di2.AppComponentFactory;
import app.music.theory.Clef;
import app.music.theory.Note;
import com.obraria.musiciankit.datalayer.stavereading.StaveExerciseCategory;
import logging.Logger;
import com.obraria.musiciankit.service.commands.BaseCommand;

public class SaveStaveReadingResultCommand extends BaseCommand {

    private Clef clef;
    private Note targetNote;
    private Note answerNote;
    private long answerTimestamp;

    public SaveStaveReadingResultCommand(Clef clef, Note targetNote, Note answerNote, long answerTimestamp) {
        this.clef = clef;
        this.targetNote = targetNote;
        this.answerNote = answerNote;
        this.answerTimestamp = answerTimestamp;
    }

    @Override
    public void execute(Context context) {

        // One row of stave_exercise_statistics (Room); uses the time passed in at construction,
        // not the time the insert runs.
        AppComponentFactory.instance.createComponent(context).statisticsRepository().saveAnswer(
                clef, targetNote, answerNote, answerTimestamp, StaveExerciseCategory.READING.toString());

        // Logged only after saveAnswer returns; if it throws, the message is skipped.
        Logger.INSTANCE.debug("Successfully saved answer.");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null clef is written as -1 and any other clef as its enum ordinal, which the Parcel
        // constructor maps back through Clef.values(); both sides must see the same enum order.
        dest.writeInt(this.clef == null ? -1 : this.clef.ordinal());
        dest.writeParcelable(this.targetNote, flags);
        dest.writeParcelable(this.answerNote, flags);
        dest.writeLong(this.answerTimestamp);
    }

    /**
     * Fields are read in the order writeToParcel wrote them: clef ordinal, target note, answer
     * note, then timestamp.
     */
    protected SaveStaveReadingResultCommand(Parcel in) {
        int tmpClef = in.readInt();
        this.clef = tmpClef == -1 ? null : Clef.values()[tmpClef];
        this.targetNote = in.readParcelable(Note.class.getClassLoader());
        this.answerNote = in.readParcelable(Note.class.getClassLoader());
        this.answerTimestamp = in.readLong();
    }

    public static final Parcelable.Creator<SaveStaveReadingResultCommand> CREATOR = new Parcelable.Creator<SaveStaveReadingResultCommand>() {

        @Override
        public SaveStaveReadingResultCommand createFromParcel(Parcel source) {
            return new SaveStaveReadingResultCommand(source);
        }

        @Override
        public SaveStaveReadingResultCommand[] newArray(int size) {
            return new SaveStaveReadingResultCommand[size];
        }
    };
}
