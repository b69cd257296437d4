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

/**
 * Command that stores one timed session row holding its length in seconds and its session id. It
 * is Parcelable so it can be passed on before execute runs.
 */
public class TrackTimerSessionCommand extends BaseCommand {

    private int timeSeconds;
    private String sessionId;

    public TrackTimerSessionCommand(int timeSeconds, String sessionId) {
        this.timeSeconds = timeSeconds;
        this.sessionId = sessionId;
    }

    @Override
    public void execute(Context context) {
        // Same date_text format as the pitch result rows, so rows from both tables can be matched
        // by day.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", System.currentTimeMillis());
        contentValues.put("date_text", sdf.format(new Date()));
        // sessionId is stored as given, and a null value becomes a null column value. timeSeconds
        // is not range-checked.
        contentValues.put("session_id", sessionId);
        contentValues.put("time_seconds", timeSeconds);

        // Insert failures are logged, passed to a_2.a and swallowed, so execute never throws from
        // the insert.
        try {
            context.getContentResolver().insert(MKProvider.getContentUri("timed_session"), contentValues);
        } catch (Throwable e) {
            Logger.error("Failed inserting timed session entry.", e);
            a_2.a("Failed inserting timed session entry.");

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
        // The write order, int then string, must match the read order in the Parcel constructor.
        dest.writeInt(timeSeconds);
        dest.writeString(sessionId);
    }

    private TrackTimerSessionCommand(Parcel in) {
        timeSeconds = in.readInt();
        sessionId = in.readString();
    }

    public static final Parcelable.Creator<TrackTimerSessionCommand> CREATOR = new Parcelable.Creator<TrackTimerSessionCommand>() {
        @Override
        public TrackTimerSessionCommand createFromParcel(Parcel in) {
            return new TrackTimerSessionCommand(in);
        }

        @Override
        public TrackTimerSessionCommand[] newArray(int size) {
            return new TrackTimerSessionCommand[size];
        }
    };
}
