/*
 * Saves a custom exercise whose questions come from chord progressions. The shared exercise
 * columns come from an ExerciseItem, and the progression links and chord_progression_extension
 * settings come from an ExerciseItemRenriTiaExtension. execute batches one exercise row, its
 * exercise_chord_progression links and one extension row, in that order. An id of -1 inserts
 * everything and links the children to operation 0 by back-reference; any other id updates the
 * exercise, replaces its links and updates the extension row selected by exercise_id. On success
 * two notification URIs are notified and AppServices is refreshed, and any exception is logged.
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
import com.obraria.musiciankit.util.QueryArgs;
import com.obraria.musiciankit.model.RenriTiaUnit;
import com.obraria.musiciankit.model.ExerciseItem;
import com.obraria.musiciankit.model.ExerciseItemRenriTiaExtension;
import com.obraria.musiciankit.provider.MKProvider;

import java.util.ArrayList;

public class SaveCustomRenriTiaExerciseCommand extends BaseCommand {

    public static final Parcelable.Creator<SaveCustomRenriTiaExerciseCommand> CREATOR
            = new Parcelable.Creator<SaveCustomRenriTiaExerciseCommand>() {
        @Override
        public SaveCustomRenriTiaExerciseCommand createFromParcel(Parcel source) {
            return new SaveCustomRenriTiaExerciseCommand(source);
        }

        @Override
        public SaveCustomRenriTiaExerciseCommand[] newArray(int size) {
            return new SaveCustomRenriTiaExerciseCommand[size];
        }
    };

    private ExerciseItem exerciseItem;
    /**
     * Supplies the linked progression ids and the values of the extension row.
     */
    private ExerciseItemRenriTiaExtension renriTiaExtension;

    public SaveCustomRenriTiaExerciseCommand(ExerciseItem exerciseItem, ExerciseItemRenriTiaExtension renriTiaExtension) {
        this.exerciseItem = exerciseItem;
        this.renriTiaExtension = renriTiaExtension;
    }

    @Override
    public void execute(Context context) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        ExerciseItemRenriTiaExtension extension = this.renriTiaExtension;

        // Computed once and written as ord on both the insert and the update paths.
        int sortOrder = SortOrderCalculator.calculateSortOrder(context, exerciseItem.getCategory());

        // One set of values serves both insert and update, so an update also rewrites created_at
        // with the current time and sets category to the same fixed value.
        ContentValues values = new ContentValues();
        values.put("name", exerciseItem.getName());
        values.put("category", 13);
        values.put("is_custom", 1);
        values.put("created_at", System.currentTimeMillis());
        values.put("direction", exerciseItem.getDirection());
        values.put("questions_count", exerciseItem.getQuestionsCount());
        values.put("flags", exerciseItem.getFlags());
        values.put("ord", sortOrder);

        long exerciseId = exerciseItem.getId();

        if (exerciseId == -1) {
            // Must remain operation 0: both the link inserts and the extension insert take
            // exercise_id from back-reference index 0.
            operations.add(ContentProviderOperation.newInsert(MKProvider.tableUri("exercise"))
                    .withValues(values)
                    .build());

            // Back-references point to the exercise inserted as the first operation of the batch.
            for (RenriTiaUnit unit : extension.getUnits()) {
                operations.add(ContentProviderOperation.newInsert(MKProvider.tableUri("exercise_chord_progression"))
                        .withValue("progression_id", unit.getId())
                        .withValueBackReference("exercise_id", 0)
                        .build());
            }
        } else {
            operations.add(ContentProviderOperation.newUpdate(MKProvider.itemUri("exercise", exerciseId))
                    .withValues(values)
                    .build());

            // Removes all existing links before the current list is inserted, so the saved set
            // replaces the stored one; an empty list leaves the exercise with no progression
            // links.
            operations.add(ContentProviderOperation.newDelete(MKProvider.tableUri("exercise_chord_progression"))
                    .withSelection("exercise_id = ?", new String[]{ String.valueOf(exerciseId) })
                    .build());

            for (RenriTiaUnit unit : extension.getUnits()) {
                operations.add(ContentProviderOperation.newInsert(MKProvider.tableUri("exercise_chord_progression"))
                        .withValue("progression_id", unit.getId())
                        .withValue("exercise_id", exerciseId)
                        .build());
            }
        }

        // Each branch only configures this builder; the single build and add after the branches
        // serve both.
        ContentProviderOperation.Builder chordProgressionExtension;

        if (exerciseId == -1) {
            // A true isRandomized() is stored as 1 and false as 0, and the inversion is stored as
            // its enum ordinal, so reordering that enum changes the meaning of stored rows.
            chordProgressionExtension = ContentProviderOperation.newInsert(MKProvider.tableUri("chord_progression_extension"))
                    .withValue("custom", 1)
                    .withValue("deep_root", extension.isRandomized() ? 1 : 0)
                    .withValue("inversion_type", extension.getInversion().ordinal())
                    .withValueBackReference("exercise_id", 0);
        } else {
            // Matches rows by exercise_id and does not rewrite custom, which only the insert sets.
            chordProgressionExtension= ContentProviderOperation.newUpdate(MKProvider.tableUri("chord_progression_extension"))
                    .withSelection(QueryArgs.createSelection(new String[]{"exercise_id"}), QueryArgs.createSelectionArgs(exerciseId))
                    .withValue("deep_root", extension.isRandomized() ? 1 : 0)
                    .withValue("inversion_type", extension.getInversion().ordinal());
        }

        operations.add(chordProgressionExtension.build());

        try {
            ContentResolver contentResolver = context.getContentResolver();
            // Operations run in list order; the notifications and the refresh follow only a
            // successful batch.
            contentResolver.applyBatch("com.obraria.musiciankit.provider.mkprovider", operations);
            contentResolver.notifyChange(MKProvider.notificationUri("exercises_withs_score"), null);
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
        dest.writeParcelable(this.renriTiaExtension, flags);
    }

    private SaveCustomRenriTiaExerciseCommand(Parcel in) {
        this.exerciseItem = in.readParcelable(getClass().getClassLoader());
        // Reads in the order writeToParcel wrote: first the exercise item, then the extension.
        this.renriTiaExtension = (ExerciseItemRenriTiaExtension)in.readParcelable(getClass().getClassLoader());
    }
}
