/*
 * Saves a stave-reading preset from a StaveExerciseDataObject into the provider's stave_exercise
 * table, for premium users only. execute maps the object's fields onto ContentValues. It then
 * either inserts a new row, after nextOrdinal picks its position, or updates the existing row by
 * id. The data object is the command's only state and is what the Parcel form carries.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.commands;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.AppServices;
import com.obraria.musiciankit.util.Logger;
import com.obraria.musiciankit.pearlets.stavetrainers.model.ExerciseCategory;
import com.obraria.musiciankit.pearlets.stavetrainers.model.data.StaveExerciseDataObject;
import com.obraria.musiciankit.provider.MKProvider;
import com.obraria.musiciankit.service.commands.BaseCommand;

public class SaveStaveReadingPresetCommand extends BaseCommand {

    private StaveExerciseDataObject exerciseData;

    public SaveStaveReadingPresetCommand(StaveExerciseDataObject exerciseData) {
        this.exerciseData = exerciseData;
    }

    @Override
    public void execute(Context context) {

        // Users without premium get no write and no log message; the call simply returns.
        if (AppServices.getEntitlementManager(context).isPremium()) {

            final ContentValues values = new ContentValues();
            values.put("start_note", exerciseData.getLowestNote().getAbsolutePitch());
            values.put("end_note", exerciseData.getHighestNote().getAbsolutePitch());
            values.put("questions_count", exerciseData.getQuestionCount());
            values.put("accidentals", exerciseData.isAutoAdvance() ? 1 : 0);
            values.put("clef_1", exerciseData.getClef().toString());
            // clef_2 is stored as null when no secondary clef is set.
            values.put("clef_2", exerciseData.getSecondaryClef() != null ? exerciseData.getSecondaryClef().toString() : null);
            values.put("custom_name", exerciseData.getTitle());
            // Every row saved here is marked custom and filed under the READING category, and
            // timestamp records the time of the save.
            values.put("is_custom", 1);
            values.put("category", ExerciseCategory.READING.toString());
            values.put("timestamp", System.currentTimeMillis());

            long exerciseId = exerciseData.getExerciseId();

            // An id of -1 means the preset has not been stored yet.
            if (exerciseId == -1) {

                // Only new rows get an ordinal, which places them after all existing presets;
                // updates keep the stored ordinal because values carries none.
                values.put("ordinal", nextOrdinal(context));

                context.getContentResolver().insert(MKProvider.contentUri("stave_exercise"), values);
                Logger.log("Successfully created stave exercise.");

            } else {

                // The update targets the single row addressed by id, so no selection is passed.
                context.getContentResolver().update(
                        MKProvider.itemUri("stave_exercise", exerciseId),
                        values,
                        null,
                        null);

                Logger.log("Successfully saved stave exercise.");
            }
        }
    }

    /**
     * Reads only the row with the highest ordinal (limit 1, ordinal DESC) and returns that value
     * plus one, so a highest ordinal of 4 gives 5. A null cursor leaves the result at 0.
     */
    public int nextOrdinal(Context context) {

        int ordinal = 0;

        Cursor cursor = context.getContentResolver().query(
                MKProvider.limitUri("stave_exercise", 1),
                new String[]{
                        "_id",
                        "ordinal"
                },
                null,
                null,
                "ordinal DESC");

        if (cursor != null) {

            try {
                cursor.moveToFirst();

                ordinal = cursor.getInt(1) + 1;

            } finally {
                cursor.close();
            }
        }

        return ordinal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with the caller's flags and read back with StaveExerciseDataObject's class
        // loader, which readParcelable needs to rebuild the object.
        dest.writeParcelable(this.exerciseData, flags);
    }

    protected SaveStaveReadingPresetCommand(Parcel in) {
        this.exerciseData = in.readParcelable(StaveExerciseDataObject.class.getClassLoader());
    }

    public static final Parcelable.Creator<SaveStaveReadingPresetCommand> CREATOR = new Parcelable.Creator<SaveStaveReadingPresetCommand>() {

        @Override
        public SaveStaveReadingPresetCommand createFromParcel(Parcel source) {
            return new SaveStaveReadingPresetCommand(source);
        }

        @Override
        public SaveStaveReadingPresetCommand[] newArray(int size) {
            return new SaveStaveReadingPresetCommand[size];
        }
    };
}
