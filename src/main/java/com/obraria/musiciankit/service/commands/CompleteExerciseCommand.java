/*
 * Records that an exercise was finished at a given time: it stores a score row, signals the shared
 * change tracker, and notifies observers of the exercises-with-score listing.
 */
package com.obraria.musiciankit.service.commands;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.ChangeTracker;
import com.obraria.musiciankit.db.DbContract;
import com.obraria.musiciankit.provider.MKProvider;

@CommandMarker
public class CompleteExerciseCommand extends BaseCommand {

    private int exerciseId;
    private long timestamp;

    public CompleteExerciseCommand(int exerciseId, long timestamp) {
        this.exerciseId = exerciseId;
        this.timestamp = timestamp;
    }

    @Override
    public void execute(Context context) {
        // DbContract turns the timestamp and exercise id into the column values for one
        // exercise_score row.
        ContentValues values = DbContract.ExerciseScore.buildValues(timestamp, exerciseId);
        context.getContentResolver().insert(MKProvider.contentUri("exercise_score"), values);
        // The tracker is told after the insert, so anything it triggers can see the new score row.
        ChangeTracker.get(context).onExercisesChanged();
        // Notifying this URI makes cursors on the combined exercises-with-score listing reload.
        context.getContentResolver().notifyChange(MKProvider.contentUri("exercises_withs_score"), null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int id is written before the long timestamp, and the Parcel constructor reads them
        // back in that same order.
        dest.writeInt(this.exerciseId);
        dest.writeLong(this.timestamp);
    }

    private CompleteExerciseCommand(Parcel in) {
        this.exerciseId = in.readInt();
        this.timestamp = in.readLong();
    }

    public static final Parcelable.Creator<CompleteExerciseCommand> CREATOR = new Parcelable.Creator<CompleteExerciseCommand>() {
        public CompleteExerciseCommand createFromParcel(Parcel source) {
            return new CompleteExerciseCommand(source);
        }

        public CompleteExerciseCommand[] newArray(int size) {
            return new CompleteExerciseCommand[size];
        }
    };
}
