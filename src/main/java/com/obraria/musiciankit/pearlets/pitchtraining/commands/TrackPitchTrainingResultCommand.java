/*
 * Records one pitch-training answer as a row in the "pitch_trainer_stats" table through the app's
 * content provider. The command wraps a TrainerStatisticsModel and is Parcelable, so it can be
 * passed between components. Its execute method builds the row from the model and inserts it,
 * choosing the type-specific columns from the model's type code.
 */
package com.obraria.musiciankit.pearlets.pitchtraining.commands;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.b.a.a_2;
import com.obraria.musiciankit.util.Logger;
import com.obraria.musiciankit.provider.MKProvider;
import com.obraria.musiciankit.service.commands.BaseCommand;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TrackPitchTrainingResultCommand extends BaseCommand {

    private TrainerStatisticsModel statistics;

    public TrackPitchTrainingResultCommand(TrainerStatisticsModel model) {
        statistics = model;
    }

    @Override
    public void execute(Context context) {
        // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared. It uses the device locale and writes a two-digit day, a
        // two-digit month and a four-digit year, joined by dashes.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", System.currentTimeMillis());
        contentValues.put("date_text", sdf.format(new Date()));
        contentValues.put("type", statistics.getType());
        // Both notes must be non-null. getAbsolutePitch is called here, outside the try block, so
        // a missing note throws out of execute instead of being logged.
        contentValues.put("target_note", statistics.getTargetNote().getAbsolutePitch());
        contentValues.put("user_note", statistics.getUserNote().getAbsolutePitch());
        // The boolean is stored as an integer: 1 for correct and 0 otherwise.
        contentValues.put("correct", statistics.isCorrect() ? 1 : 0);

        // Default results add attempts. Timed results add attempts, the session id and the elapsed
        // time. Precision results add only precision. A type code outside the three constants adds
        // nothing beyond the common columns.
        switch (statistics.getType()) {
            case TrainerStatisticsModel.TYPE_DEFAULT:
                contentValues.put("attempts", statistics.getAttempts());
                break;
            case TrainerStatisticsModel.TYPE_TIMED:
                contentValues.put("attempts", statistics.getAttempts());
                contentValues.put("timer_session_id", statistics.getTimerSessionId());
                contentValues.put("took_time", statistics.getTookTime());
                break;
            case TrainerStatisticsModel.TYPE_PRECISION:
                contentValues.put("precision", statistics.getPrecision());
                break;
        }

        // Any Throwable from the insert is caught, logged and passed to a_2.a together with the
        // message, so a failed insert does not propagate out of execute.
        try {
            context.getContentResolver().insert(MKProvider.getContentUri("pitch_trainer_stats"), contentValues);
        } catch (Throwable e) {
            Logger.error("Failed inserting statistics entry.", e);
            a_2.a("Failed inserting statistics entry.");

            a_2.a(e);
        }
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
        // The model is nested as a Parcelable, and the private Parcel constructor reads it back
        // with the model's class loader, so the two sides must stay in step.
        dest.writeParcelable(statistics, flags);
    }

    private TrackPitchTrainingResultCommand(Parcel in) {
        statistics = in.readParcelable(TrainerStatisticsModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<TrackPitchTrainingResultCommand> CREATOR = new Parcelable.Creator<TrackPitchTrainingResultCommand>() {
        @Override
        public TrackPitchTrainingResultCommand createFromParcel(Parcel in) {
            return new TrackPitchTrainingResultCommand(in);
        }

        @Override
        public TrackPitchTrainingResultCommand[] newArray(int size) {
            return new TrackPitchTrainingResultCommand[size];
        }
    };
}
