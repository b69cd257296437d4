/*
 * Saves a chord progression held in a RenriTiaUnit as one chord_progression row plus one
 * chord_progression_element row per step. execute fills the values shared by the progression row
 * and then delegates by id. An id of -1 goes to addInsertOperations, which links the element rows
 * to the new progression through back-reference 0. Any other id goes to addUpdateOperations, which
 * rewrites the row, deletes all its elements and inserts them again. Both helpers flatten the
 * tonality sequences into one ordered list, and the finished batch is applied, the progression URI
 * notified and AppServices refreshed; failures are only logged.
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
import com.obraria.musiciankit.model.Unit;
import com.obraria.musiciankit.provider.MKProvider;

import java.util.ArrayList;

public class SaveCustomProgressionCommand extends BaseCommand {

    public static final Parcelable.Creator<SaveCustomProgressionCommand> CREATOR
            = new Parcelable.Creator<SaveCustomProgressionCommand>() {
        @Override
        public SaveCustomProgressionCommand createFromParcel(Parcel source) {
            return new SaveCustomProgressionCommand(source);
        }

        @Override
        public SaveCustomProgressionCommand[] newArray(int size) {
            return new SaveCustomProgressionCommand[size];
        }
    };

    /**
     * Its id chooses insert or update, and its tonality sequences supply every element row.
     */
    private final RenriTiaUnit renriTiaUnit;

    public SaveCustomProgressionCommand(RenriTiaUnit renriTiaUnit) {
        this.renriTiaUnit = renriTiaUnit;
    }

    @Override
    public void execute(Context context) {
        ArrayList<ContentProviderOperation> operationsArrayList = new ArrayList<>();

        // These values are for the progression row only; each element row gets its own
        // ContentValues.
        ContentValues values = new ContentValues();
        values.put("custom", 1);
        values.put("progression_name", renriTiaUnit.getName());

        // -1 marks a progression that has no stored row yet.
        if (renriTiaUnit.getId() == -1) {
            addInsertOperations(operationsArrayList, values);
        } else {
            addUpdateOperations(operationsArrayList, values);
        }

        try {
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.applyBatch("com.obraria.musiciankit.provider.mkprovider", operationsArrayList);
            // Reached only after the whole batch succeeds; an exception skips the notification and
            // the refresh and goes to the log instead.
            contentResolver.notifyChange(MKProvider.notificationUri("chord_progression"), null);

            AppServices.getInstance(context).refresh();
        } catch (Exception e) {
            Logger.error("Failed saving custom exercise!", e);
        }
    }

    /**
     * Adds the progression insert first and the element inserts after it. Each element reads the
     * new progression id through back-reference index 0, so the progression insert must remain the
     * first operation in the list.
     */
    private void addInsertOperations(ArrayList<ContentProviderOperation> operationsArrayList, ContentValues values) {
        String progressionValueReference = "progression_id";

        operationsArrayList.add(
                ContentProviderOperation.newInsert(MKProvider.tableUri("chord_progression"))
                        .withValues(values)
                        .build());

        // The counter runs across all sequences and is not reset for each one, so ord stays
        // continuous. For example, sequences of 3 and 2 steps get ord 0, 1 and 2, then 3 and 4.
        int index = 0;

        // A sequence with no steps adds no rows, so its modulation and scale are not stored
        // anywhere.
        for (RenriTiaUnit.TonalitySequence tonalitySequence : renriTiaUnit.getTonalitySequences()) {

            RenriTiaUnit.Modulation modulation = tonalitySequence.getModulation();
            Unit scale = tonalitySequence.getUnit();

            // Modulation and scale are stored only on the first element of each tonality sequence.
            boolean first = true;
            for (RenriTiaUnit.Step step : tonalitySequence.getSteps()) {
                ContentValues peValues = new ContentValues();
                // Stores the degree's enum ordinal, so reordering that enum's constants would
                // change the meaning of rows already stored.
                peValues.put("step_ordinal", step.getDegree().ordinal());
                peValues.put("chord_id", step.getChord().getId());
                peValues.put("custom", 1);
                peValues.put("ord", index++);

                if (first) {
                    first = false;

                    // A null modulation or scale leaves the column out of the values entirely
                    // rather than writing a value.
                    if (modulation != null) {
                        peValues.put("modulated_on_step", modulation.ordinal());
                    }

                    if (scale != null) {
                        peValues.put("scale_id", scale.getId());
                    }
                }

                operationsArrayList.add(
                        ContentProviderOperation.newInsert(MKProvider.tableUri("chord_progression_element"))
                                .withValues(peValues)
                                .withValueBackReference(progressionValueReference, 0)
                                .build());
            }
        }
    }

    /**
     * Rewrites an existing progression: it updates the row by item URI, deletes all of its
     * elements, then inserts the full element list again with the known id instead of a
     * back-reference. The delete must come before the inserts, or old and new elements would
     * coexist.
     */
    private void addUpdateOperations(ArrayList<ContentProviderOperation> operationsArrayList, ContentValues values) {
        String progressionValueReference = "progression_id";

        operationsArrayList.add(
                ContentProviderOperation.newUpdate(MKProvider.itemUri("chord_progression", renriTiaUnit.getId()))
                        .withValues(values)
                        .build());

        operationsArrayList.add(
                ContentProviderOperation.newDelete(MKProvider.tableUri("chord_progression_element"))
                        .withSelection("progression_id = ?",
                                QueryArgs.createSelectionArgs(renriTiaUnit.getId()))
                        .build());

        // Follows the same numbering and first-step rules as addInsertOperations; a change to
        // either loop has to be made in both.
        int index = 0;

        for (RenriTiaUnit.TonalitySequence tonalitySequence : renriTiaUnit.getTonalitySequences()) {

            RenriTiaUnit.Modulation modulation = tonalitySequence.getModulation();
            Unit scale = tonalitySequence.getUnit();

            boolean first = true;
            for (RenriTiaUnit.Step step : tonalitySequence.getSteps()) {
                ContentValues peValues = new ContentValues();
                peValues.put("step_ordinal", step.getDegree().ordinal());
                peValues.put("chord_id", step.getChord().getId());
                peValues.put("custom", 1);
                peValues.put("ord", index++);

                if (first) {
                    first = false;

                    if (modulation != null) {
                        peValues.put("modulated_on_step", modulation.ordinal());
                    }

                    if (scale != null) {
                        peValues.put("scale_id", scale.getId());
                    }
                }

                operationsArrayList.add(
                        ContentProviderOperation.newInsert(MKProvider.tableUri("chord_progression_element"))
                                .withValues(peValues)
                                .withValue(progressionValueReference, renriTiaUnit.getId())
                                .build());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the unit is written; the private constructor reads back this single entry.
        dest.writeParcelable(this.renriTiaUnit, flags);
    }

    private SaveCustomProgressionCommand(Parcel in) {
        this.renriTiaUnit = in.readParcelable(getClass().getClassLoader());
    }
}
