/*
 * Rewrites the display order of exercises from an array of ids: each id's row gets an ord value
 * equal to its position in the array, all updates go in one batch, and after the batch returns,
 * observers of the exercise table and the change tracker are notified.
 */
package com.obraria.musiciankit.service.commands;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.ChangeTracker;
import com.obraria.musiciankit.provider.MKProvider;
import com.obraria.musiciankit.util.AppLog;
import com.obraria.musiciankit.util.ParcelHelper;

import java.util.ArrayList;

public class ReorderCustomExercisesCommand extends BaseCommand {

    private long[] exerciseIds;

    public ReorderCustomExercisesCommand(long[] exerciseIds) {
        this.exerciseIds = exerciseIds;
    }

    @Override
    public void execute(Context context) {
        final ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // Positions count from 0, so ids {7, 3, 9} get ord 0, 1 and 2 respectively.
        int ordinal = 0;
        for (long exerciseId : exerciseIds) {
            // Each update targets one exercise row by id; exercises whose ids are not in the array
            // keep their old ord.
            operations.add(ContentProviderOperation.newUpdate(MKProvider.rowUri("exercise", exerciseId))
                    .withValue("ord", ordinal)
                    .build());

            ordinal++;
        }

        try {
            final ContentResolver contentResolver = context.getContentResolver();
            contentResolver.applyBatch("com.obraria.musiciankit.provider.mkprovider", operations);
            // The notification and the tracker call run only after applyBatch returns; any
            // exception skips both and is logged.
            contentResolver.notifyChange(MKProvider.tableUri("exercise"), null);

            ChangeTracker.get(context).onExercisesChanged();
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
        // The array goes through ParcelHelper, and the private constructor reads it back with the
        // matching ParcelHelper read.
        ParcelHelper.writeLongArray(dest, this.exerciseIds);
    }

    private ReorderCustomExercisesCommand(Parcel in) {
        this.exerciseIds = ParcelHelper.readLongArray(in);
    }

    public static final Parcelable.Creator<ReorderCustomExercisesCommand> CREATOR = new Parcelable.Creator<ReorderCustomExercisesCommand>() {
        public ReorderCustomExercisesCommand createFromParcel(Parcel source) {
            return new ReorderCustomExercisesCommand(source);
        }

        public ReorderCustomExercisesCommand[] newArray(int size) {
            return new ReorderCustomExercisesCommand[size];
        }
    };
}
