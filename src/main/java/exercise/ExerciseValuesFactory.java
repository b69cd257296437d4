/*
 * Builds ContentValues rows for two kinds of exercise. Each public builder first fills the shared
 * columns through createCommonValues, then adds its own columns to the same object. Booleans are
 * stored as 1 or 0, and every row gets -1 in preferred_tempo. The two builders take their
 * parameters in different orders: the rhythm one takes flags before questionsCount, the melodic
 * one takes flags last.
 */
package exercise;

import android.content.ContentValues;

/**
 * Row values of the exercise table for a rhythm or melodic dictation exercise, keyed by its
 * column names. An id of -1 means no id: `_id` and `server_id` are then left unset.
 */
public final class ExerciseValuesFactory {

    private ExerciseValuesFactory() {
    }

    public static ContentValues createRhythmExerciseValues(long id, String name, boolean isCustom, long createdAt,
            int category, int[] timeSignatures, int barsCount, int flags, int questionsCount, int ord,
            boolean paid, boolean loaded) {
        ContentValues values = createCommonValues(id, name, isCustom, createdAt, category, questionsCount, ord, paid, loaded, flags);
        // Stored as the comma-separated list that the rhythm loader splits again.
        StringBuilder signatures = new StringBuilder();
        // A comma goes only between entries, so {4, 3} becomes "4,3" with no trailing comma.
        for (int i = 0; i < timeSignatures.length; i++) {
            if (i > 0) {
                signatures.append(',');
            }
            signatures.append(timeSignatures[i]);
        }
        values.put("time_signature", signatures.toString());
        values.put("bars_count", barsCount);
        return values;
    }

    public static ContentValues createMelodicDictationExerciseValues(long id, String name, boolean isCustom, long createdAt,
            int category, short direction, boolean commonRoot, int questionsCount, int ord,
            boolean paid, boolean loaded, int flags) {
        ContentValues values = createCommonValues(id, name, isCustom, createdAt, category, questionsCount, ord, paid, loaded, flags);
        // The short direction is stored as given, with no check on its value.
        values.put("direction", direction);
        // Stored as 1 or 0, like the booleans in the shared columns.
        values.put("common_root", commonRoot ? 1 : 0);
        return values;
    }

    private static ContentValues createCommonValues(long id, String name, boolean isCustom, long createdAt,
            int category, int questionsCount, int ord, boolean paid, boolean loaded, int flags) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // Any id other than -1, including 0, writes the same value into both _id and server_id.
        if (id != -1) {
            values.put("_id", id);
            values.put("server_id", id);
        }
        values.put("category", category);
        values.put("is_custom", isCustom ? 1 : 0);
        values.put("created_at", createdAt);
        values.put("questions_count", questionsCount);
        values.put("ord", ord);
        values.put("paid", paid ? 1 : 0);
        values.put("loaded", loaded ? 1 : 0);
        values.put("flags", flags);
        // No builder takes a tempo, so every row built here gets -1 in this column.
        values.put("preferred_tempo", -1);
        return values;
    }
}
