/*
 * Stores one answer record: the command carries the category, exercise, question, answer text,
 * timing and correctness, and execute inserts them as a single answers_stats row through the
 * provider.
 */
package com.obraria.musiciankit.service.commands;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.db.DbContract;
import com.obraria.musiciankit.provider.MKProvider;
import com.obraria.musiciankit.util.ParcelHelper;

public class RegisterAnswerCommand extends BaseCommand {

    private int answerCategory;
    private long exerciseId;
    private long questionId;
    private long elapsedTime;
    private long startTime;
    private String answer;
    private boolean correct;

    public RegisterAnswerCommand(int answerCategory, long exerciseId, String answer, long questionId, long elapsedTime, long startTime, boolean correct) {
        this.answerCategory = answerCategory;
        this.exerciseId = exerciseId;
        this.questionId = questionId;
        this.elapsedTime = elapsedTime;
        this.startTime = startTime;
        this.answer = answer;
        this.correct = correct;
    }

    @Override
    public void execute(Context context) {
        // DbContract.AnswerStats maps the seven fields to column values; the answer string is
        // passed third, ahead of questionId, so keep that argument order when editing the call.
        Uri uri = MKProvider.contentUri("answers_stats");
        ContentValues contentValues = DbContract.AnswerStats.buildValues(answerCategory, exerciseId, answer,
                questionId, elapsedTime, startTime, correct);
        context.getContentResolver().insert(uri, contentValues);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the int category, then four longs (exercise, question, elapsed,
        // start), then the answer string, then the correctness flag; the private constructor must
        // read in exactly this order.
        dest.writeInt(this.answerCategory);
        ParcelHelper.writeLongs(dest, this.exerciseId, this.questionId, this.elapsedTime, this.startTime);
        dest.writeString(this.answer);
        ParcelHelper.writeBoolean(dest, this.correct);
    }

    /**
     * Reads the four longs one by one in the order they were passed to ParcelHelper.writeLongs,
     * and a null answer string comes back as null from readString.
     */
    private RegisterAnswerCommand(Parcel in) {
        this.answerCategory = in.readInt();
        this.exerciseId = in.readLong();
        this.questionId = in.readLong();
        this.elapsedTime = in.readLong();
        this.startTime = in.readLong();
        this.answer = in.readString();
        this.correct = ParcelHelper.readBoolean(in);
    }

    public static final Parcelable.Creator<RegisterAnswerCommand> CREATOR = new Parcelable.Creator<RegisterAnswerCommand>() {
        public RegisterAnswerCommand createFromParcel(Parcel source) {
            return new RegisterAnswerCommand(source);
        }

        public RegisterAnswerCommand[] newArray(int size) {
            return new RegisterAnswerCommand[size];
        }
    };
}
