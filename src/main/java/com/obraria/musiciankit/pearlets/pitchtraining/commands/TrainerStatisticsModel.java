/*
 * Holds one pitch-training result: the target note, the answered note, whether the answer was
 * right, and fields that only some training types fill. Three static factories build the default,
 * timed and precision variants, each setting its type code and the fields that variant uses; every
 * other field keeps its Java default (0, false or null). Setters allow the same fields to be
 * filled one at a time. The class is Parcelable so it can travel inside a command, with
 * writeToParcel and the Parcel constructor sharing a single field order.
 */
package com.obraria.musiciankit.pearlets.pitchtraining.commands;

import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.music.Note;

public class TrainerStatisticsModel implements Parcelable {

    /**
     * Consumers read these codes to decide which optional fields mean anything. setType accepts
     * any int, not only these three.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_TIMED = 1;
    public static final int TYPE_PRECISION = 2;

    private int type;
    private Note targetNote;
    private Note userNote;
    private int attempts;
    private boolean correct;
    /**
     * Filled only for timed results, and null otherwise.
     */
    private String timerSessionId;
    private float precision;
    /**
     * tookTime is set by createTimedResult or setTookTime. sessionStart is set only by
     * setSessionStart, has no getter, and is otherwise only carried through parceling.
     */
    private long tookTime, sessionStart;


    public void setSessionStart(long sessionStart) {
        this.sessionStart = sessionStart;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTookTime(long tookTime) {
        this.tookTime = tookTime;
    }

    public void setTargetNote(Note targetNote) {
        this.targetNote = targetNote;
    }

    public void setUserNote(Note userNote) {
        this.userNote = userNote;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public void setTimerSessionId(String timerSessionId) {
        this.timerSessionId = timerSessionId;
    }

    public void setPrecision(float precision) {
        this.precision = precision;
    }


    public int getType() {
        return type;
    }

    public Note getTargetNote() {
        return targetNote;
    }

    public Note getUserNote() {
        return userNote;
    }

    public int getAttempts() {
        return attempts;
    }

    public boolean isCorrect() {
        return correct;
    }

    public long getTookTime() {
        return tookTime;
    }

    public String getTimerSessionId() {
        return timerSessionId;
    }

    public float getPrecision() {
        return precision;
    }

    public static TrainerStatisticsModel createAttemptsResult(Note targetNote,
                                                              Note userNote,
                                                              boolean correct,
                                                              int attempts) {
        TrainerStatisticsModel model = new TrainerStatisticsModel();
        model.type = TYPE_DEFAULT;
        model.correct = correct;
        model.targetNote = targetNote;
        model.userNote = userNote;
        model.attempts = attempts;

        return model;
    }

    public static TrainerStatisticsModel createTimedResult(Note targetNote,
                                                           Note userNote,
                                                           boolean correct,
                                                           int attempts,
                                                           String timerSessionId,
                                                           long tookTime) {
        TrainerStatisticsModel model = new TrainerStatisticsModel();
        model.type = TYPE_TIMED;
        model.correct = correct;
        model.targetNote = targetNote;
        model.userNote = userNote;
        model.attempts = attempts;
        model.timerSessionId = timerSessionId;
        model.tookTime = tookTime;

        return model;
    }

    /**
     * Attempts is not set here, so a precision result built by this factory carries 0 attempts.
     */
    public static TrainerStatisticsModel createPrecisionResult(Note targetNote,
                                                               Note userNote,
                                                               boolean correct,
                                                               float precision) {
        TrainerStatisticsModel model = new TrainerStatisticsModel();
        model.type = TYPE_PRECISION;
        model.correct = correct;
        model.targetNote = targetNote;
        model.userNote = userNote;
        model.precision = precision;

        return model;
    }


    /**
     * Leaves every field at its default: type is 0, which equals TYPE_DEFAULT, and both notes are
     * null until set.
     */
    public TrainerStatisticsModel() {

    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly. Adding
        // or moving a field on only one side shifts every later read.
        dest.writeInt(type);
        // Notes are written with flags 0, whatever flags were passed in. A null note is written as
        // null and read back as null.
        dest.writeParcelable(targetNote, 0);
        dest.writeParcelable(userNote, 0);
        dest.writeInt(attempts);
        // The boolean goes out as a byte, 1 or 0, and on reading any nonzero byte counts as true.
        dest.writeByte(correct ? (byte) 1 : (byte) 0);
        dest.writeString(timerSessionId);
        dest.writeFloat(precision);
        dest.writeLong(tookTime);
        dest.writeLong(sessionStart);
    }

    protected TrainerStatisticsModel(Parcel in) {
        type = in.readInt();
        // Passing Note's class loader lets the nested Note instances be resolved when unparceling.
        targetNote = in.readParcelable(Note.class.getClassLoader());
        userNote = in.readParcelable(Note.class.getClassLoader());
        attempts = in.readInt();
        correct = in.readByte() != 0;
        timerSessionId = in.readString();
        precision = in.readFloat();
        tookTime = in.readLong();
        sessionStart = in.readLong();
    }

    /**
     * Android looks up this static field to rebuild instances, including when readParcelable
     * restores the model inside a command.
     */
    public static final Creator<TrainerStatisticsModel> CREATOR = new Creator<TrainerStatisticsModel>() {
        @Override
        public TrainerStatisticsModel createFromParcel(Parcel in) {
            return new TrainerStatisticsModel(in);
        }

        @Override
        public TrainerStatisticsModel[] newArray(int size) {
            return new TrainerStatisticsModel[size];
        }
    };
}
