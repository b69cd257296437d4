/*
 * Removes one exercise together with the rows tied to it. It queues deletes for the exercise's
 * units, scores and melodic-dictation rows, then for the exercise row itself, and sends them to
 * the provider as one batch. Before the batch, any saved continue state that points at this
 * exercise is cleared. After a batch that returns normally, observers of the exercises-with-score
 * listing are notified.
 */
package com.obraria.musiciankit.service.commands;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.provider.MKProvider;
import com.obraria.musiciankit.settings.PrivoTia;
import com.obraria.musiciankit.settings.ContinueStore;
import com.obraria.musiciankit.util.AppLog;

import java.util.ArrayList;

public class DeleteExerciseCommand extends BaseCommand {

    private long exerciseId;

    public DeleteExerciseCommand(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    @Override
    public void execute(Context context) {
        final ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        // Rows that reference the exercise are deleted first and the exercise row last, so the
        // batch never removes the exercise while dependent rows still point at it.
        operations.add(ContentProviderOperation.newDelete(MKProvider.deleteUri("exercise_unit"))
                .withSelection("exercise_id = ?", new String[]{String.valueOf(exerciseId)})
                .build());
        operations.add(ContentProviderOperation.newDelete(MKProvider.deleteUri("exercise_score"))
                .withSelection("exercise_id = ?", new String[]{String.valueOf(exerciseId)})
                .build());

        operations.add(ContentProviderOperation.newDelete(MKProvider.deleteUri("melodic_dictation_exercise"))
                .withSelection("exercise_id = ?", new String[]{String.valueOf(exerciseId)})
                .build());
        operations.add(ContentProviderOperation.newDelete(MKProvider.rowUri("exercise", exerciseId))
                .build());

        // The continue store is cleared even if the batch below later fails; when no state is
        // saved, load returns null and nothing is cleared.
        PrivoTia privoTia = ContinueStore.load(context);
        if (privoTia != null && privoTia.getExerciseId() == exerciseId) {
            ContinueStore.clear(context);
        }

        try {
            final ContentResolver contentResolver = context.getContentResolver();
            contentResolver.applyBatch("com.obraria.musiciankit.provider.mkprovider", operations);
            // Notification happens only when applyBatch returns; any exception skips it and is
            // just logged below.
            contentResolver.notifyChange(MKProvider.contentUri("exercises_withs_score"), null);
        } catch (Exception e) {
            AppLog.logError("Failed saving custom exercise!", e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written as a long and read back with readLong in the private constructor.
        dest.writeLong(this.exerciseId);
    }

    private DeleteExerciseCommand(Parcel in) {
        this.exerciseId = in.readLong();
    }

    public static final Parcelable.Creator<DeleteExerciseCommand> CREATOR = new Parcelable.Creator<DeleteExerciseCommand>() {
        public DeleteExerciseCommand createFromParcel(Parcel source) {
            return new DeleteExerciseCommand(source);
        }

        public DeleteExerciseCommand[] newArray(int size) {
            return new DeleteExerciseCommand[size];
        }
    };
}
