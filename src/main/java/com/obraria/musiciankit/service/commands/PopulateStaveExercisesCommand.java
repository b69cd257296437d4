/*
 * Loads the built-in stave reading exercises into the database once. If the metadata settings
 * report they are not loaded, it deletes the existing non-custom stave exercise rows, queues one
 * insert per exercise from StaveExercisesSource with a running ordinal, adds a metadata row
 * marking the load, and applies everything as one batch. Otherwise it only logs.
 */
package com.obraria.musiciankit.service.commands;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.pearlets.stavetrainers.model.ExerciseCategory;
import com.obraria.musiciankit.pearlets.stavetrainers.model.data.StaveExerciseDataObject;
import com.obraria.musiciankit.pearlets.stavetrainers.model.data.StaveExercisesSource;
import com.obraria.musiciankit.provider.MKProvider;
import com.obraria.musiciankit.settings.MetadataSettings;
import com.obraria.musiciankit.util.AppLog;

import java.util.ArrayList;

public class PopulateStaveExercisesCommand extends BaseCommand {

    public PopulateStaveExercisesCommand() {
    }

    @Override
    public void execute(Context context) {
        if (!MetadataSettings.areStaveExercisesLoaded(context)) {
            AppLog.log("Populating stave exercises!");
            final long start = System.currentTimeMillis();

            final ArrayList<ContentProviderOperation> summaryOperations = new ArrayList<>();
            // The delete comes first in the batch, so rows left by an earlier run are removed
            // before the fresh inserts; rows that have a custom name are kept.
            summaryOperations.add(ContentProviderOperation.newDelete(MKProvider.tableUri("stave_exercise"))
                    .withSelection("custom_name is NULL", null)
                    .build());

            final StaveExercisesSource dataModel = new StaveExercisesSource();
            // Ordinals count from 0 in the order the source returns exercises, so the third
            // exercise gets ordinal 2.
            int ordinal = 0;
            for (StaveExerciseDataObject obj : dataModel.getExercises()) {
                final ContentValues values = new ContentValues();
                values.put("clef_1", obj.getFirstClef().toString());
                // Single-clef exercises leave clef_2 out of the values entirely instead of storing
                // a value for it.
                if (obj.getSecondClef() != null) {
                    values.put("clef_2", obj.getSecondClef().toString());
                }
                // The boolean is stored as 1 or 0.
                values.put("accidentals", obj.hasAccidentals() ? 1 : 0);
                values.put("start_note", obj.getStartNote().toByte());
                values.put("end_note", obj.getEndNote().toByte());
                values.put("questions_count", obj.getQuestionsCount());
                values.put("ordinal", ordinal);
                values.put("category", ExerciseCategory.READING.toString());
                // Each row reads the clock separately, so timestamps within one batch can differ
                // slightly.
                values.put("timestamp", System.currentTimeMillis());

                summaryOperations.add(ContentProviderOperation.newInsert(MKProvider.tableUri("stave_exercise"))
                        .withValues(values).build());

                ordinal++;
            }

            // The md_stave_exercises_loaded row with value 1 is queued last, after every exercise
            // insert.
            final ContentValues metadataValue = new ContentValues();
            metadataValue.put("name", "md_stave_exercises_loaded");
            metadataValue.put("value", "1");
            summaryOperations.add(ContentProviderOperation.newInsert(MKProvider.tableUri("metadata")).withValues(metadataValue).build());

            // A failing batch is only logged, and the command returns normally either way.
            try {
                context.getContentResolver().applyBatch("com.obraria.musiciankit.provider.mkprovider", summaryOperations);

                AppLog.log("Populating stave exercises is complete in " + (System.currentTimeMillis() - start) + " ms.");
            } catch (Throwable e) {
                AppLog.logError("Failed populating stave exercises!", e);
            }

        } else {
            AppLog.log("Stave exercises are already populated.");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The command has no fields, so nothing is written here and the Parcel constructor reads
     * nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected PopulateStaveExercisesCommand(Parcel in) {

    }

    public static final Parcelable.Creator<PopulateStaveExercisesCommand> CREATOR = new Parcelable.Creator<PopulateStaveExercisesCommand>() {
        public PopulateStaveExercisesCommand createFromParcel(Parcel source) {
            return new PopulateStaveExercisesCommand(source);
        }

        public PopulateStaveExercisesCommand[] newArray(int size) {
            return new PopulateStaveExercisesCommand[size];
        }
    };
}
