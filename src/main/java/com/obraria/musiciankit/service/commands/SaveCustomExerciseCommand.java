/*
 * Saves a custom exercise from an ExerciseItem as one ContentResolver batch: the exercise row, its
 * unit links and, for the melodic dictation category, a melodic_dictation_exercise row. execute
 * builds the operations in a fixed order, with the exercise row first, then its exercise_unit
 * links, then the optional melodic row. An id of -1 selects insert paths, whose child rows read
 * the new id through back-references to operation 0. Any other id updates the rows in place and
 * replaces the link rows. When the batch succeeds, the affected notification URIs are notified and
 * AppServices is refreshed; any failure is logged and not rethrown.
 */
package com.obraria.musiciankit.service.commands;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.AppServices;
import com.obraria.musiciankit.db.ProviderValues;
import com.obraria.musiciankit.util.Logger;
import com.obraria.musiciankit.util.QueryArgs;
import com.obraria.musiciankit.model.ExerciseItem;
import com.obraria.musiciankit.model.Unit;
import com.obraria.musiciankit.provider.MKProvider;

import java.util.ArrayList;

public class SaveCustomExerciseCommand extends BaseCommand {

    public static final Parcelable.Creator<SaveCustomExerciseCommand> CREATOR
            = new Parcelable.Creator<SaveCustomExerciseCommand>() {
        @Override
        public SaveCustomExerciseCommand createFromParcel(Parcel source) {
            return new SaveCustomExerciseCommand(source);
        }

        @Override
        public SaveCustomExerciseCommand[] newArray(int size) {
            return new SaveCustomExerciseCommand[size];
        }
    };

    /**
     * The item to save; its id chooses insert or update, and its category decides whether the
     * melodic row is written.
     */
    private ExerciseItem exerciseItem;

    public SaveCustomExerciseCommand(ExerciseItem exerciseItem) {
        this.exerciseItem = exerciseItem;
    }

    @Override
    public void execute(Context context) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        // Computed once before any operation is built, so both the insert and the update write the
        // value returned for the item's category at save time.
        int sortOrder = SortOrderCalculator.calculateSortOrder(context, exerciseItem.getCategory());

        long exerciseId = exerciseItem.getId();

        // -1 marks an exercise that has no row yet; any other value is taken as the id of an
        // existing exercise row.
        if (exerciseId == -1) {
            // This insert must stay at index 0 of the list: the unit links and the melodic row
            // read its generated id through back-reference index 0. An operation added before it
            // would attach them to the wrong result.
            operations.add(ContentProviderOperation.newInsert(MKProvider.tableUri("exercise"))
                    .withValues(ProviderValues.ExerciseValues.create(exerciseItem.getName(), true,
                            System.currentTimeMillis(), exerciseItem.getCategory(),
                            exerciseItem.getDirection(), exerciseItem.getPaid(),
                            exerciseItem.getQuestionsCount(), false, true, exerciseItem.getFlags(),
                            sortOrder))
                    .build());
            // Back-references point to the exercise inserted as the first operation of the batch.
            for (Unit unit : exerciseItem.getUnits()) {
                operations.add(ContentProviderOperation.newInsert(MKProvider.tableUri("exercise_unit"))
                        .withValue("unit_id", unit.getId())
                        .withValueBackReference("exercise_id", 0)
                        .build());
            }
        } else {
            // Writes the same values as the insert, so an update also stores a fresh
            // System.currentTimeMillis() timestamp and the recomputed sort order.
            operations.add(ContentProviderOperation.newUpdate(MKProvider.itemUri("exercise", exerciseId))
                    .withValues(ProviderValues.ExerciseValues.create(exerciseItem.getName(), true,
                            System.currentTimeMillis(), exerciseItem.getCategory(),
                            exerciseItem.getDirection(), exerciseItem.getPaid(),
                            exerciseItem.getQuestionsCount(), false, true, exerciseItem.getFlags(),
                            sortOrder))
                    .build());

            // Clearing every old link before reinserting makes the saved unit list replace the
            // stored one. For example, stored links to units 3 and 5 with a new list of 5 and 7
            // end up as exactly 5 and 7, with no duplicate 5. The delete must come before the
            // inserts in the batch.
            operations.add(ContentProviderOperation.newDelete(MKProvider.tableUri("exercise_unit"))
                    .withSelection("exercise_id = ?", new String[]{ String.valueOf(exerciseId) })
                    .build());
            for (Unit unit : exerciseItem.getUnits()) {
                operations.add(ContentProviderOperation.newInsert(MKProvider.tableUri("exercise_unit"))
                        .withValue("unit_id", unit.getId())
                        .withValue("exercise_id", exerciseId)
                        .build());
            }
        }

        // Category 8 is melodic dictation.
        boolean isMelodicDictation = exerciseItem.getCategory() == 8;

        if (isMelodicDictation) {
            // Declared without a value so that each branch only configures the builder, and the
            // single build and add below serve both.
            ContentProviderOperation.Builder melodicExercise;

            if (exerciseId == -1) {
                // The custom column is set only here; the update path leaves its stored value
                // untouched.
                melodicExercise = ContentProviderOperation.newInsert(MKProvider.tableUri("melodic_dictation_exercise"))
                        .withValue("tones_count", exerciseItem.getTonesCount())
                        .withValue("max_interval", exerciseItem.getMaxInterval())
                        .withValue("ambit", exerciseItem.getAmbit())
                        .withValue("custom", 1)
                        .withValueBackReference("exercise_id", 0);
            } else {
                // Selects the row by exercise_id rather than by an item URI, because this row is
                // found through its owning exercise.
                melodicExercise = ContentProviderOperation.newUpdate(MKProvider.tableUri("melodic_dictation_exercise"))
                        .withSelection(QueryArgs.createSelection(new String[]{"exercise_id"}), QueryArgs.createSelectionArgs(exerciseId))
                        .withValue("tones_count", exerciseItem.getTonesCount())
                        .withValue("max_interval", exerciseItem.getMaxInterval())
                        .withValue("ambit", exerciseItem.getAmbit());
            }

            operations.add(melodicExercise.build());
        }

        try {
            ContentResolver contentResolver = context.getContentResolver();
            // applyBatch runs the operations in list order; the notifications and the refresh
            // below run only if it returns without throwing.
            contentResolver.applyBatch("com.obraria.musiciankit.provider.mkprovider", operations);
            // Uses the same category test that decided whether the melodic row was added, so only
            // one of the two score lists is notified. The plain exercise URI is notified in both
            // cases.
            if (isMelodicDictation) {
                contentResolver.notifyChange(MKProvider.notificationUri("melodic_dictation_exercises_with_score"), null);
            } else {
                contentResolver.notifyChange(MKProvider.notificationUri("exercises_withs_score"), null);
            }
            contentResolver.notifyChange(MKProvider.notificationUri("exercise"), null);

            AppServices.getInstance(context).refresh();
        } catch (Exception e) {
            // Errors from the provider, the notifications or the refresh all end here and are only
            // logged, so the caller gets no sign of failure.
            Logger.error("Failed saving custom exercise!", e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the item is written; the private Parcel constructor reads back exactly this one
        // entry.
        dest.writeParcelable(this.exerciseItem, flags);
    }

    private SaveCustomExerciseCommand(Parcel in) {
        this.exerciseItem = in.readParcelable(getClass().getClassLoader());
    }
}
