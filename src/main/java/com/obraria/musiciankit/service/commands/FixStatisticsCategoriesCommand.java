/*
 * Repairs answer statistics rows whose category_id is null by finding each row's exercise and
 * copying that exercise's category onto the row. All matching rows are read through one cursor,
 * the updates are collected, and they go to the provider in one batch. A static lock makes
 * concurrent runs in the same process execute one after another, and any failure is caught and
 * logged.
 */
package com.obraria.musiciankit.service.commands;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.provider.MKProvider;
import com.obraria.musiciankit.util.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FixStatisticsCategoriesCommand extends BaseCommand {

    /**
     * Static, so every instance shares this one lock instead of each command holding its own.
     */
    private static Object lock = new Object();


    public FixStatisticsCategoriesCommand() {
    }

    @Override
    public void execute(Context context) {
        synchronized (lock) {
            fixCategories(context);
        }
    }


    private void fixCategories(Context context) {
        try {
            Cursor cursor = context.getContentResolver().query(MKProvider.contentUri("answers_stats"), null, "category_id is null", null, null);

            // When no row has a null category, the cursor is simply closed and no batch is built.
            if (cursor.getCount() > 0) {
                AppLog.log("Fixing categories");

                final long start = System.currentTimeMillis();
                // Caches the category per exercise, so each exercise is queried once however many
                // rows it has; three rows for exercise 12 cost a single query.
                final Map<Long, Integer> exerciseCategories = new HashMap<>();
                final ArrayList<ContentProviderOperation> categoryOps = new ArrayList<>();

                int idIndex = cursor.getColumnIndex("_id");
                int exerciseIdIndex = cursor.getColumnIndex("exercise_id");
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idIndex);
                    long exerciseId = cursor.getLong(exerciseIdIndex);

                    if (exerciseCategories.containsKey(exerciseId)) {
                        categoryOps.add(buildCategoryUpdate(id, exerciseCategories.get(exerciseId)));
                    } else {
                        // Misses are not cached, so an exercise with no category is queried again
                        // for each of its rows.
                        int category = lookupCategory(context, exerciseId);

                        // A result of -1 means the exercise query returned no row; that stats row
                        // keeps its null category.
                        if (category != -1) {
                            exerciseCategories.put(exerciseId, category);
                            categoryOps.add(buildCategoryUpdate(id, category));
                        }
                    }
                }

                cursor.close();

                // The cursor is closed before this call, and all collected updates are applied
                // together.
                context.getContentResolver().applyBatch("com.obraria.musiciankit.provider.mkprovider", categoryOps);

                final long end = System.currentTimeMillis();
                AppLog.log("Successfully fixed " + categoryOps.size() + " statistics entries in " + (end - start));
            } else {
                cursor.close();
            }


        } catch (Throwable e) {
            // Catching Throwable means errors from the query, the cursor or the batch all end here
            // and never reach the caller.
            AppLog.logError("Failed fixing categories. Oh no", e);
        }
    }

    /**
     * Queries the single exercise row and returns its category column as an int, or -1 when the
     * query yields no row.
     */
    private int lookupCategory(Context context, long exerciseId) {
        Cursor categoryCursor = context.getContentResolver().query(MKProvider.contentItemUri("exercise", exerciseId),
                new String[]{"_id", "category"}, null, null, null);
        int category = -1;
        if (categoryCursor.moveToFirst()) {
            // Index 1 is "category" in the projection passed above, after "_id" at index 0.
            category = categoryCursor.getInt(1);
        }
        categoryCursor.close();
        return category;
    }

    /**
     * Builds one update that sets category_id on the answers_stats row with the given id.
     */
    private ContentProviderOperation buildCategoryUpdate(long id, int category) {
        ContentValues values = new ContentValues();
        values.put("category_id", category);

        return ContentProviderOperation.newUpdate(MKProvider.contentItemUri("answers_stats", id))
                .withValues(values)
                .build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    private FixStatisticsCategoriesCommand(Parcel in) {
    }

    public static final Parcelable.Creator<FixStatisticsCategoriesCommand> CREATOR = new Parcelable.Creator<FixStatisticsCategoriesCommand>() {
        public FixStatisticsCategoriesCommand createFromParcel(Parcel source) {
            return new FixStatisticsCategoriesCommand(source);
        }

        public FixStatisticsCategoriesCommand[] newArray(int size) {
            return new FixStatisticsCategoriesCommand[size];
        }
    };
}
