/*
 * Saves a custom rhythm exercise: one exercise row with time signature, bar count and tempo
 * columns, plus one exercise_unit link for each unit of the item. execute builds a single batch
 * with the exercise insert or update first and the link inserts last. For an existing exercise, a
 * delete of its old links sits between them, so the new list replaces the old one. The batch is
 * applied through the ContentResolver, then the score and exercise URIs are notified and
 * AppServices is refreshed; exceptions are logged and swallowed.
 */
package com.obraria.musiciankit.service.commands;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.AppServices;
import com.obraria.musiciankit.util.Logger;
import com.obraria.musiciankit.model.ExerciseItem;
import com.obraria.musiciankit.model.Unit;
import com.obraria.musiciankit.provider.MKProvider;
import com.obraria.musiciankit.rhythm.TimeSignatureFormatter;

import java.util.ArrayList;

public class SaveCustomRhythmExerciseCommand extends BaseCommand {

    public static final Parcelable.Creator<SaveCustomRhythmExerciseCommand> CREATOR
            = new Parcelable.Creator<SaveCustomRhythmExerciseCommand>() {
        @Override
        public SaveCustomRhythmExerciseCommand createFromParcel(Parcel source) {
            return new SaveCustomRhythmExerciseCommand(source);
        }

        @Override
        public SaveCustomRhythmExerciseCommand[] newArray(int size) {
            return new SaveCustomRhythmExerciseCommand[size];
        }
    };

    private ExerciseItem exerciseItem;

    public SaveCustomRhythmExerciseCommand(ExerciseItem exerciseItem) {
        this.exerciseItem = exerciseItem;
    }

    @Override
    public void execute(Context context) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        long exerciseId = exerciseItem.getId();

        int sortOrder = SortOrderCalculator.calculateSortOrder(context, exerciseItem.getCategory());

        // One set of values serves both paths: paid and loaded are always 0 and 1, and created_at
        // is set to the current time on updates as well.
        ContentValues values = new ContentValues();
        values.put("name", exerciseItem.getName());
        values.put("category", exerciseItem.getCategory());
        values.put("is_custom", 1);
        values.put("created_at", System.currentTimeMillis());
        values.put("flags", exerciseItem.getFlags());
        // The time signature is stored as the text TimeSignatureFormatter produces, not as the
        // object itself.
        values.put("time_signature", TimeSignatureFormatter.format(exerciseItem.getTimeSignature()));
        values.put("bars_count", exerciseItem.getBarsCount());
        values.put("questions_count", exerciseItem.getQuestionsCount());
        values.put("ord", sortOrder);
        values.put("paid", 0);
        values.put("loaded", 1);
        values.put("preferred_tempo", exerciseItem.getPreferredTempo());

        // -1 marks an exercise that has no row yet.
        if (exerciseId == -1) {
            // Must stay operation 0, because the link inserts below reference its generated id
            // through back-reference index 0.
            operations.add(ContentProviderOperation.newInsert(MKProvider.tableUri("exercise"))
                    .withValues(values)
                    .build());
        } else {
            operations.add(ContentProviderOperation.newUpdate(MKProvider.itemUri("exercise", exerciseId))
                    .withValues(values)
                    .build());

            // Only an existing exercise has old links to clear; this delete is placed before the
            // link inserts so it cannot remove them.
            operations.add(ContentProviderOperation.newDelete(MKProvider.tableUri("exercise_unit"))
                    .withSelection("exercise_id = ?", new String[]{ String.valueOf(exerciseId) })
                    .build());
        }

        // One loop serves both paths; only the source of exercise_id differs.
        for (Unit unit : exerciseItem.getUnits()) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(MKProvider.tableUri("exercise_unit"))
                    .withValue("unit_id", unit.getId());
            if (exerciseId == -1) {
                // New exercise: reference the id produced by the first operation of the batch.
                builder.withValueBackReference("exercise_id", 0);
            } else {
                builder.withValue("exercise_id", exerciseId);
            }
            operations.add(builder.build());
        }

        try {
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.applyBatch("com.obraria.musiciankit.provider.mkprovider", operations);
            contentResolver.notifyChange(MKProvider.notificationUri("exercises_withs_score"), null);
            // Runs only after applyBatch returns without throwing.
            contentResolver.notifyChange(MKProvider.notificationUri("exercise"), null);

            AppServices.getInstance(context).refresh();
        } catch (Exception e) {
            Logger.error("Failed saving custom exercise!", e);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.exerciseItem, flags);
    }

    private SaveCustomRhythmExerciseCommand(Parcel in) {
        this.exerciseItem = in.readParcelable(getClass().getClassLoader());
    }
}
