/*
 * Serves the app's SQLite database through a content provider, routing each URI path to one table
 * or read-only source. A static UriMatcher turns the path into an integer code whose low hex digit
 * marks the kind (1 for a single row, 2 for a whole table), and each of query, insert, bulkInsert,
 * update and delete switches on that code to pick the table name, adding an _id condition for
 * single-row URIs. Writes go through the helper that onCreate fetches, so onCreate must run before
 * any other entry point, and after writing they notify the ContentResolver unless the URI carries
 * the no-notify fragment. The nested ProviderUriBuilder builds URIs under this authority and reads
 * back the limit, groupBy and icMode query parameters and the fragment that these methods consult.
 */
package com.obraria.musiciankit.service.backup.provider;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import android.content.ContentProvider;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.obraria.musiciankit.database.PerfectEarDatabase;

import java.util.ArrayList;

/**
 *  Обобщенный ContentProvider над БД приложения с выбором таблицы на основе типа ресурса.
 */

abstract class MkSchemaProvider extends ContentProvider {

    /**
     * Kind markers that getType compares against the low hex digit of a match code, found with
     * match & 0xF; a match code whose low digit is not 1, 2 or 3 makes getType throw.
     */
    private static final int ITEM = 1;
    private static final int DIR = 2;
    private static final int STATEMENT = 3;

    /**
     * Each resource gets a pair of codes that differ in their upper digits per path and in the low
     * digit by kind. For example, 0x1002 & 0xF = 2 gives DIR and 0x1011 & 0xF = 1 gives ITEM.
     * Codes must stay unique because the switches use them as case labels, and the low digit must
     * agree with the kind or getType reports the wrong MIME type.
     */
    private static final int DIR_METADATA = 0x1002;
    private static final int ITEM_METADATA = 0x1011;
    private static final int DIR_IAB_PRODUCTS = 0x1022;
    private static final int ITEM_IAB_PRODUCTS = 0x1031;
    private static final int DIR_EXERCISE_NAME = 0x1042;
    private static final int ITEM_EXERCISE_NAME = 0x1051;
    private static final int DIR_TABLE_ACHIEVEMENT = 0x1062;
    private static final int ITEM_TABLE_ACHIEVEMENT = 0x1071;
    private static final int DIR_UNIT_NAME = 0x1082;
    private static final int ITEM_UNIT_NAME = 0x1091;
    private static final int DIR_EXERCISE_SCORE = 0x10a2;
    private static final int ITEM_EXERCISE_SCORE = 0x10b1;
    private static final int DIR_DAILY_POINTS = 0x10c2;
    private static final int ITEM_DAILY_POINTS = 0x10d1;
    private static final int DIR_EXERCISE = 0x10e2;
    private static final int ITEM_EXERCISE = 0x10f1;
    private static final int DIR_MELODIC_DICTATION_EXERCISE = 0x1102;
    private static final int ITEM_MELODIC_DICTATION_EXERCISE = 0x1111;
    private static final int DIR_CHORD_PROGRESSION_EXTENSION = 0x1122;
    private static final int ITEM_CHORD_PROGRESSION_EXTENSION = 0x1131;
    private static final int DIR_EXERCISE_CHORD_PROGRESSION = 0x1142;
    private static final int ITEM_EXERCISE_CHORD_PROGRESSION = 0x1151;
    private static final int DIR_CHORD_PROGRESSION = 0x1162;
    private static final int ITEM_CHORD_PROGRESSION = 0x1171;
    private static final int DIR_CHORD_PROGRESSION_ELEMENT = 0x1182;
    private static final int ITEM_CHORD_PROGRESSION_ELEMENT = 0x1191;
    private static final int DIR_STAVE_EXERCISE = 0x11c2;
    private static final int ITEM_STAVE_EXERCISE = 0x11d1;
    private static final int DIR_STAVE_EXERCISE_STATISTICS = 0x11e2;
    private static final int ITEM_STAVE_EXERCISE_STATISTICS = 0x11f1;
    private static final int DIR_PITCH_TRAINER_STATS = 0x1202;
    private static final int ITEM_PITCH_TRAINER_STATS = 0x1211;
    private static final int DIR_TIMED_SESSION = 0x1222;
    private static final int ITEM_TIMED_SESSION = 0x1231;
    private static final int DIR_FRETBOARD_TRAINER_STATISTICS = 0x1242;
    private static final int ITEM_FRETBOARD_TRAINER_STATISTICS = 0x1251;
    private static final int DIR_UNIT = 0x1262;
    private static final int ITEM_UNIT = 0x1271;
    private static final int DIR_ANSWERS_STATS = 0x1282;
    private static final int ITEM_ANSWERS_STATS = 0x1291;
    private static final int DIR_EXERCISE_UNIT = 0x12a2;
    private static final int ITEM_EXERCISE_UNIT = 0x12b1;
    /**
     * These paths have only a directory code and appear only in the query switch, so insert,
     * bulkInsert, update and delete throw IllegalArgumentException for them.
     */
    private static final int DIR_EXERCISES_WITHS_SCORE = 0x12c2;
    private static final int DIR_MELODIC_DICTATION_EXERCISES_WITH_SCORE = 0x12d2;
    private static final int DIR_VIEW_CHORD_PROGRESSIONS_EXERCISES_FULL = 0x12e2;
    private static final int DIR_EXERCISES_WITH_UNITS = 0x12f2;
    private static final int DIR_EXERCISES_MD_WITH_UNITS = 0x1302;
    private static final int DIR_CHORD_SEQUENCE_EXERCISE = 0x1312;
    private static final int DIR_CHORD_SEQUENCE_WITH_ELEMENTS = 0x1322;
    private static final int DIR_STATISTICS_VIEW = 0x1332;

    /**
     * Maps a match code to a MIME type string for the STATEMENT kind; getType reads it with get,
     * which returns null for a code with no entry.
     */
    protected static final SparseArray MIME_TYPES = new SparseArray();

    /**
     * -1 is the value UriMatcher.match returns for a path that was never registered; it reaches
     * the default branch of every switch, which throws.
     */
    protected static final UriMatcher URI_MATCHER = new UriMatcher(-1);

    /**
     * Base for every URI built by buildPathUri, buildNoNotifyUri and createUriBuilder; the matcher
     * entries below only match URIs under this same authority.
     */
    protected static final String AUTHORITY = "com.obraria.musiciankit.schema.provider.mkprovider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    /**
     * Log tag used by ProviderUriBuilder when an icMode value cannot be parsed.
     */
    public static final String TAG = "a";

    static {
        // "#" in a pattern matches a numeric segment only, so "exercise/12" yields ITEM_EXERCISE
        // while "exercise/abc" matches nothing and is rejected; the item branches later rely on
        // the last segment being that number.
        URI_MATCHER.addURI(AUTHORITY, "metadata", DIR_METADATA);
        URI_MATCHER.addURI(AUTHORITY, "metadata/#", ITEM_METADATA);
        URI_MATCHER.addURI(AUTHORITY, "iab_products", DIR_IAB_PRODUCTS);
        URI_MATCHER.addURI(AUTHORITY, "iab_products/#", ITEM_IAB_PRODUCTS);
        URI_MATCHER.addURI(AUTHORITY, "exercise_name", DIR_EXERCISE_NAME);
        URI_MATCHER.addURI(AUTHORITY, "exercise_name/#", ITEM_EXERCISE_NAME);
        URI_MATCHER.addURI(AUTHORITY, "table_achievement", DIR_TABLE_ACHIEVEMENT);
        URI_MATCHER.addURI(AUTHORITY, "table_achievement/#", ITEM_TABLE_ACHIEVEMENT);
        URI_MATCHER.addURI(AUTHORITY, "unit_name", DIR_UNIT_NAME);
        URI_MATCHER.addURI(AUTHORITY, "unit_name/#", ITEM_UNIT_NAME);
        URI_MATCHER.addURI(AUTHORITY, "exercise_score", DIR_EXERCISE_SCORE);
        URI_MATCHER.addURI(AUTHORITY, "exercise_score/#", ITEM_EXERCISE_SCORE);
        URI_MATCHER.addURI(AUTHORITY, "daily_points", DIR_DAILY_POINTS);
        URI_MATCHER.addURI(AUTHORITY, "daily_points/#", ITEM_DAILY_POINTS);
        URI_MATCHER.addURI(AUTHORITY, "exercise", DIR_EXERCISE);
        URI_MATCHER.addURI(AUTHORITY, "exercise/#", ITEM_EXERCISE);
        URI_MATCHER.addURI(AUTHORITY, "melodic_dictation_exercise", DIR_MELODIC_DICTATION_EXERCISE);
        URI_MATCHER.addURI(AUTHORITY, "melodic_dictation_exercise/#", ITEM_MELODIC_DICTATION_EXERCISE);
        URI_MATCHER.addURI(AUTHORITY, "chord_progression_extension", DIR_CHORD_PROGRESSION_EXTENSION);
        URI_MATCHER.addURI(AUTHORITY, "chord_progression_extension/#", ITEM_CHORD_PROGRESSION_EXTENSION);
        URI_MATCHER.addURI(AUTHORITY, "exercise_chord_progression", DIR_EXERCISE_CHORD_PROGRESSION);
        URI_MATCHER.addURI(AUTHORITY, "exercise_chord_progression/#", ITEM_EXERCISE_CHORD_PROGRESSION);
        URI_MATCHER.addURI(AUTHORITY, "chord_progression", DIR_CHORD_PROGRESSION);
        URI_MATCHER.addURI(AUTHORITY, "chord_progression/#", ITEM_CHORD_PROGRESSION);
        URI_MATCHER.addURI(AUTHORITY, "chord_progression_element", DIR_CHORD_PROGRESSION_ELEMENT);
        URI_MATCHER.addURI(AUTHORITY, "chord_progression_element/#", ITEM_CHORD_PROGRESSION_ELEMENT);
        URI_MATCHER.addURI(AUTHORITY, "stave_exercise", DIR_STAVE_EXERCISE);
        URI_MATCHER.addURI(AUTHORITY, "stave_exercise/#", ITEM_STAVE_EXERCISE);
        URI_MATCHER.addURI(AUTHORITY, "stave_exercise_statistics", DIR_STAVE_EXERCISE_STATISTICS);
        URI_MATCHER.addURI(AUTHORITY, "stave_exercise_statistics/#", ITEM_STAVE_EXERCISE_STATISTICS);
        URI_MATCHER.addURI(AUTHORITY, "pitch_trainer_stats", DIR_PITCH_TRAINER_STATS);
        URI_MATCHER.addURI(AUTHORITY, "pitch_trainer_stats/#", ITEM_PITCH_TRAINER_STATS);
        URI_MATCHER.addURI(AUTHORITY, "timed_session", DIR_TIMED_SESSION);
        URI_MATCHER.addURI(AUTHORITY, "timed_session/#", ITEM_TIMED_SESSION);
        URI_MATCHER.addURI(AUTHORITY, "fretboard_trainer_statistics", DIR_FRETBOARD_TRAINER_STATISTICS);
        URI_MATCHER.addURI(AUTHORITY, "fretboard_trainer_statistics/#", ITEM_FRETBOARD_TRAINER_STATISTICS);
        URI_MATCHER.addURI(AUTHORITY, "unit", DIR_UNIT);
        URI_MATCHER.addURI(AUTHORITY, "unit/#", ITEM_UNIT);
        URI_MATCHER.addURI(AUTHORITY, "answers_stats", DIR_ANSWERS_STATS);
        URI_MATCHER.addURI(AUTHORITY, "answers_stats/#", ITEM_ANSWERS_STATS);
        URI_MATCHER.addURI(AUTHORITY, "exercise_unit", DIR_EXERCISE_UNIT);
        URI_MATCHER.addURI(AUTHORITY, "exercise_unit/#", ITEM_EXERCISE_UNIT);
        // From here on the paths are registered without a "/#" form, so a single-row lookup such
        // as "statistics_view/3" gets no match.
        URI_MATCHER.addURI(AUTHORITY, "exercises_withs_score", DIR_EXERCISES_WITHS_SCORE);
        URI_MATCHER.addURI(AUTHORITY, "melodic_dictation_exercises_with_score", DIR_MELODIC_DICTATION_EXERCISES_WITH_SCORE);
        URI_MATCHER.addURI(AUTHORITY, "view_chord_progressions_exercises_full", DIR_VIEW_CHORD_PROGRESSIONS_EXERCISES_FULL);
        URI_MATCHER.addURI(AUTHORITY, "exercises_with_units", DIR_EXERCISES_WITH_UNITS);
        URI_MATCHER.addURI(AUTHORITY, "exercises_md_with_units", DIR_EXERCISES_MD_WITH_UNITS);
        URI_MATCHER.addURI(AUTHORITY, "chord_sequence_exercise", DIR_CHORD_SEQUENCE_EXERCISE);
        URI_MATCHER.addURI(AUTHORITY, "chord_sequence_with_elements", DIR_CHORD_SEQUENCE_WITH_ELEMENTS);
        URI_MATCHER.addURI(AUTHORITY, "statistics_view", DIR_STATISTICS_VIEW);
    }

    /**
     * Set in onCreate from the shared database instance; every CRUD method dereferences it, so it
     * is null and unusable before onCreate.
     */
    protected SupportSQLiteOpenHelper database;
    /**
     * Resolver used for change notifications after writes; query uses
     * getContext().getContentResolver() directly instead.
     */
    protected ContentResolver resolver;

    /**
     * Default conflict algorithm for insert when the URI has no usable icMode parameter. In
     * Android's SQLiteDatabase constants 5 is CONFLICT_REPLACE. bulkInsert and update pass the
     * literal 5 themselves and never read this field.
     */
    protected int conflictAlgorithm = 5;

    /**
     * Accepts a row count, "count, count" or "count OFFSET count" with OFFSET in any case, for
     * example "10", "10, 20" or "10 offset 5"; anything else, such as "10; x", fails the match.
     */
    private static final String LIMIT_PATTERN = "\\d+(\\s*,\\s*\\d+|\\s+(?i:offset)\\s+\\d+)?";
    /**
     * A plain identifier optionally prefixed by one table name, such as "_id" or "unit._id";
     * quotes, spaces inside a name and expressions do not match.
     */
    private static final String COLUMN_PATTERN = "[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)?";
    /**
     * A comma-separated list of column names with optional spaces around the commas, for example
     * "exercise_id, unit.name".
     */
    private static final String GROUP_BY_PATTERN = COLUMN_PATTERN + "(\\s*,\\s*" + COLUMN_PATTERN + ")*";

    /**
     * Null or empty values pass through unchanged so the clause is simply omitted. Otherwise the
     * trimmed value must match the whole pattern, since String.matches anchors both ends. The
     * untrimmed original is returned, so " 5 " passes and comes back as " 5 ". A mismatch throws
     * IllegalArgumentException naming the clause and the value.
     */
    private static String checkClause(String value, String pattern, String name) {
        if (!TextUtils.isEmpty(value) && !value.trim().matches(pattern)) {
            throw new IllegalArgumentException("Unsupported " + name + " " + value);
        }
        return value;
    }

    /**
     * Joins two selection-argument arrays, first then second, keeping the order that placeholders
     * appear in the combined selection. When either side is null or empty the other array itself
     * is returned without copying, so concat(null, null) is null. For example, ["5"] and ["12"]
     * give a new ["5", "12"].
     */
    public static String[] concat(String[] first, String[] second) {
        String[] result;
        if ((first == null) || (first.length == 0)) {
            result = second;
        } else {
            if ((second != null) && (second.length != 0)) {
                result = new String[first.length + second.length];
                System.arraycopy(first, 0, result, 0, first.length);
                System.arraycopy(second, 0, result, first.length, second.length);
            } else {
                result = first;
            }
        }
        return result;
    }

    /**
     * Builds "column=id", followed by " AND (selection)" when a selection is given. For example,
     * id "12" with "score > ?" gives "_id=12 AND (score > ?)". The id becomes literal SQL text
     * rather than a bound argument, so selectionArgs need no change and still line up with the
     * placeholders inside selection. Callers pass the last path segment, which the matcher only
     * lets through when it is numeric.
     */
    public static String buildIdSelection(String selection, String id, String column) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(column).append('=').append(id);
        if (!TextUtils.isEmpty(selection)) {
            buffer.append(" AND (").append(selection).append(')');
        }
        return buffer.toString();
    }

    /**
     * Returns whichever side is non-empty when the other is empty, else wraps both in parentheses
     * so an OR in one side cannot bind across the AND. For example, "a=1 OR b=2" with "_id = ?"
     * gives "(a=1 OR b=2) AND (_id = ?)".
     */
    public static String andSelections(String first, String second) {
        String result;
        if (TextUtils.isEmpty(first)) {
            result = second;
        } else {
            if (TextUtils.isEmpty(second)) {
                result = first;
            } else {
                result = "(" + first + ") AND (" + second + ")";
            }
        }
        return result;
    }

    public static Uri buildPathUri(String path) {
        return createUriBuilder().appendPath(path).build();
    }

    /**
     * Same as buildPathUri but adds the "no-notify" fragment. UriMatcher matches on path segments
     * only, so the URI still reaches the same table, while the write methods skip notifyChange for
     * it.
     */
    public static Uri buildNoNotifyUri(String path) {
        return createUriBuilder().appendPath(path).withoutNotify().build();
    }

    public static ProviderUriBuilder createUriBuilder() {
        return new ProviderUriBuilder(CONTENT_URI);
    }

    /**
     * Passing a null observer means no observer is left out; everyone registered for this URI,
     * including cursors from query, is told to reload.
     */
    public static void notifyChange(ContentResolver contentResolver, Uri uri) {
        contentResolver.notifyChange(uri, null);
        URI_MATCHER.match(uri);
    }

    /**
     * Runs every operation of the batch inside one transaction on the writable connection.
     * super.applyBatch dispatches each operation to this provider's insert, update or delete, and
     * those use the same helper, so their writes join this transaction. If any operation throws,
     * setTransactionSuccessful is skipped and endTransaction in the finally block rolls back all
     * of them before the exception propagates.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList operations) throws OperationApplicationException {
        SupportSQLiteDatabase db = this.database.getWritableDatabase();
        db.beginTransaction();
        ContentProviderResult[] results;
        try {
            results = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return results;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] valuesArray) {
        // Only directory codes are accepted; a single-row URI such as "unit/3" or any read-only
        // path falls to the default branch and throws.
        int match = this.URI_MATCHER.match(uri);
        String table;
        switch (match) {
            case DIR_METADATA:
                table = "metadata";
                break;
            case DIR_IAB_PRODUCTS:
                table = "iab_products";
                break;
            case DIR_EXERCISE_NAME:
                table = "exercise_name";
                break;
            case DIR_TABLE_ACHIEVEMENT:
                table = "table_achievement";
                break;
            case DIR_UNIT_NAME:
                table = "unit_name";
                break;
            case DIR_EXERCISE_SCORE:
                table = "exercise_score";
                break;
            case DIR_DAILY_POINTS:
                table = "daily_points";
                break;
            case DIR_EXERCISE:
                table = "exercise";
                break;
            case DIR_MELODIC_DICTATION_EXERCISE:
                table = "melodic_dictation_exercise";
                break;
            case DIR_CHORD_PROGRESSION_EXTENSION:
                table = "chord_progression_extension";
                break;
            case DIR_EXERCISE_CHORD_PROGRESSION:
                table = "exercise_chord_progression";
                break;
            case DIR_CHORD_PROGRESSION:
                table = "chord_progression";
                break;
            case DIR_CHORD_PROGRESSION_ELEMENT:
                table = "chord_progression_element";
                break;
            case DIR_STAVE_EXERCISE:
                table = "stave_exercise";
                break;
            case DIR_STAVE_EXERCISE_STATISTICS:
                table = "stave_exercise_statistics";
                break;
            case DIR_PITCH_TRAINER_STATS:
                table = "pitch_trainer_stats";
                break;
            case DIR_TIMED_SESSION:
                table = "timed_session";
                break;
            case DIR_FRETBOARD_TRAINER_STATISTICS:
                table = "fretboard_trainer_statistics";
                break;
            case DIR_UNIT:
                table = "unit";
                break;
            case DIR_ANSWERS_STATS:
                table = "answers_stats";
                break;
            case DIR_EXERCISE_UNIT:
                table = "exercise_unit";
                break;
            default:
                throw new IllegalArgumentException("Unsupported uri " + uri);

        }
        // count only includes rows whose insert returned a row id. For example, three values where
        // one insert returns -1 give 2.
        int count = 0;
        // All rows are written in one transaction, so they are committed together and a thrown
        // exception rolls back every row of the call, including those already inserted.
        SupportSQLiteDatabase db = this.database.getWritableDatabase();
        db.beginTransaction();
        try {
            // A null array fails here with a NullPointerException inside the transaction; an empty
            // array commits nothing, returns 0 and still sends a notification below.
            int length = valuesArray.length;
            for (int index = 0; index < length; index++) {
                // Each row uses conflict algorithm 5 regardless of conflictAlgorithm or any icMode
                // parameter on the URI.
                if (db.insert(table, 5, valuesArray[index]) != -1L) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Notification comes once, after the transaction has ended, so observers that reload see
        // the committed rows rather than one event per row.
        if (!ProviderUriBuilder.isNoNotify(uri)) {
            notifyChange(this.resolver, uri);
        }

        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String where;
        int match = this.URI_MATCHER.match(uri);
        String table;
        switch (match) {
            case DIR_METADATA:
                where = selection;
                table = "metadata";
                break;
            case ITEM_METADATA:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "metadata";
                break;
            case DIR_IAB_PRODUCTS:
                where = selection;
                table = "iab_products";
                break;
            case ITEM_IAB_PRODUCTS:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "iab_products";
                break;
            case DIR_EXERCISE_NAME:
                where = selection;
                table = "exercise_name";
                break;
            case ITEM_EXERCISE_NAME:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "exercise_name";
                break;
            case DIR_TABLE_ACHIEVEMENT:
                where = selection;
                table = "table_achievement";
                break;
            case ITEM_TABLE_ACHIEVEMENT:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "table_achievement";
                break;
            case DIR_UNIT_NAME:
                where = selection;
                table = "unit_name";
                break;
            case ITEM_UNIT_NAME:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "unit_name";
                break;
            case DIR_EXERCISE_SCORE:
                where = selection;
                table = "exercise_score";
                break;
            case ITEM_EXERCISE_SCORE:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "exercise_score";
                break;
            case DIR_DAILY_POINTS:
                where = selection;
                table = "daily_points";
                break;
            case ITEM_DAILY_POINTS:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "daily_points";
                break;
            case DIR_EXERCISE:
                where = selection;
                table = "exercise";
                break;
            case ITEM_EXERCISE:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "exercise";
                break;
            case DIR_MELODIC_DICTATION_EXERCISE:
                where = selection;
                table = "melodic_dictation_exercise";
                break;
            case ITEM_MELODIC_DICTATION_EXERCISE:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "melodic_dictation_exercise";
                break;
            case DIR_CHORD_PROGRESSION_EXTENSION:
                where = selection;
                table = "chord_progression_extension";
                break;
            case ITEM_CHORD_PROGRESSION_EXTENSION:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "chord_progression_extension";
                break;
            case DIR_EXERCISE_CHORD_PROGRESSION:
                where = selection;
                table = "exercise_chord_progression";
                break;
            case ITEM_EXERCISE_CHORD_PROGRESSION:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "exercise_chord_progression";
                break;
            case DIR_CHORD_PROGRESSION:
                where = selection;
                table = "chord_progression";
                break;
            case ITEM_CHORD_PROGRESSION:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "chord_progression";
                break;
            case DIR_CHORD_PROGRESSION_ELEMENT:
                where = selection;
                table = "chord_progression_element";
                break;
            case ITEM_CHORD_PROGRESSION_ELEMENT:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "chord_progression_element";
                break;
            case DIR_STAVE_EXERCISE:
                where = selection;
                table = "stave_exercise";
                break;
            case ITEM_STAVE_EXERCISE:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "stave_exercise";
                break;
            case DIR_STAVE_EXERCISE_STATISTICS:
                where = selection;
                table = "stave_exercise_statistics";
                break;
            case ITEM_STAVE_EXERCISE_STATISTICS:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "stave_exercise_statistics";
                break;
            case DIR_PITCH_TRAINER_STATS:
                where = selection;
                table = "pitch_trainer_stats";
                break;
            case ITEM_PITCH_TRAINER_STATS:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "pitch_trainer_stats";
                break;
            case DIR_TIMED_SESSION:
                where = selection;
                table = "timed_session";
                break;
            case ITEM_TIMED_SESSION:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "timed_session";
                break;
            case DIR_FRETBOARD_TRAINER_STATISTICS:
                where = selection;
                table = "fretboard_trainer_statistics";
                break;
            case ITEM_FRETBOARD_TRAINER_STATISTICS:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "fretboard_trainer_statistics";
                break;
            case DIR_UNIT:
                where = selection;
                table = "unit";
                break;
            case ITEM_UNIT:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "unit";
                break;
            case DIR_ANSWERS_STATS:
                where = selection;
                table = "answers_stats";
                break;
            case ITEM_ANSWERS_STATS:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "answers_stats";
                break;
            case DIR_EXERCISE_UNIT:
                where = selection;
                table = "exercise_unit";
                break;
            case ITEM_EXERCISE_UNIT:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "exercise_unit";
                break;
            default:
                throw new IllegalArgumentException("Unsupported uri " + uri);
        }

        // The return value is the number of deleted rows. The notification that follows is sent
        // even when that number is 0.
        int result = database.getWritableDatabase().delete(table, where, selectionArgs);
        if (!ProviderUriBuilder.isNoNotify(uri)) {
            notifyChange(resolver, uri);
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        String result = null;
        int match = this.URI_MATCHER.match(uri);
        switch (match & 0xF) {
            case ITEM:
                result = "vnd.android.cursor.item/vnd.com.obraria.musiciankit.schema.provider.mkprovider.item";
                break;
            case DIR:
                result = "vnd.android.cursor.dir/vnd.com.obraria.musiciankit.schema.provider.mkprovider.dir";
                break;
            case STATEMENT:
                // Returns the MIME_TYPES entry for the full match code, or null when there is
                // none.
                result = (String) this.MIME_TYPES.get(match);
                break;
            default:
                throw new IllegalArgumentException("Unsupported uri " + uri);
        }
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = this.URI_MATCHER.match(uri);
        String table;
        switch (match) {
            case DIR_METADATA:
                table = "metadata";
                break;
            case DIR_IAB_PRODUCTS:
                table = "iab_products";
                break;
            case DIR_EXERCISE_NAME:
                table = "exercise_name";
                break;
            case DIR_TABLE_ACHIEVEMENT:
                table = "table_achievement";
                break;
            case DIR_UNIT_NAME:
                table = "unit_name";
                break;
            case DIR_EXERCISE_SCORE:
                table = "exercise_score";
                break;
            case DIR_DAILY_POINTS:
                table = "daily_points";
                break;
            case DIR_EXERCISE:
                table = "exercise";
                break;
            case DIR_MELODIC_DICTATION_EXERCISE:
                table = "melodic_dictation_exercise";
                break;
            case DIR_CHORD_PROGRESSION_EXTENSION:
                table = "chord_progression_extension";
                break;
            case DIR_EXERCISE_CHORD_PROGRESSION:
                table = "exercise_chord_progression";
                break;
            case DIR_CHORD_PROGRESSION:
                table = "chord_progression";
                break;
            case DIR_CHORD_PROGRESSION_ELEMENT:
                table = "chord_progression_element";
                break;
            case DIR_STAVE_EXERCISE:
                table = "stave_exercise";
                break;
            case DIR_STAVE_EXERCISE_STATISTICS:
                table = "stave_exercise_statistics";
                break;
            case DIR_PITCH_TRAINER_STATS:
                table = "pitch_trainer_stats";
                break;
            case DIR_TIMED_SESSION:
                table = "timed_session";
                break;
            case DIR_FRETBOARD_TRAINER_STATISTICS:
                table = "fretboard_trainer_statistics";
                break;
            case DIR_UNIT:
                table = "unit";
                break;
            case DIR_ANSWERS_STATS:
                table = "answers_stats";
                break;
            case DIR_EXERCISE_UNIT:
                table = "exercise_unit";
                break;
            default:
                throw new IllegalArgumentException("Unsupported uri " + uri);
        }
        // For example, "?icMode=4" gives 4 and a missing parameter gives conflictAlgorithm; see
        // getInsertConflict for the unparsable case.
        int conflict = ProviderUriBuilder.getInsertConflict(uri, conflictAlgorithm);
        long rowId = database.getWritableDatabase().insert(table, conflict, values);
        if (!ProviderUriBuilder.isNoNotify(uri)) {
            notifyChange(resolver, uri);
        }

        return Uri.withAppendedPath(uri, String.valueOf(rowId));
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        database = PerfectEarDatabase.Companion.getInstance(context).getOpenHelper();
        resolver = context.getContentResolver();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table;
        String[] whereArgs = selectionArgs;
        int match = this.URI_MATCHER.match(uri);
        String where;
        switch (match) {
            case DIR_METADATA:
                where = selection;
                table = "metadata";
                break;
            case ITEM_METADATA:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "metadata";
                break;
            case DIR_IAB_PRODUCTS:
                where = selection;
                table = "iab_products";
                break;
            case ITEM_IAB_PRODUCTS:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "iab_products";
                break;
            case DIR_EXERCISE_NAME:
                where = selection;
                table = "exercise_name";
                break;
            case ITEM_EXERCISE_NAME:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "exercise_name";
                break;
            case DIR_TABLE_ACHIEVEMENT:
                where = selection;
                table = "table_achievement";
                break;
            case ITEM_TABLE_ACHIEVEMENT:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "table_achievement";
                break;
            case DIR_UNIT_NAME:
                where = selection;
                table = "unit_name";
                break;
            case ITEM_UNIT_NAME:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "unit_name";
                break;
            case DIR_EXERCISE_SCORE:
                where = selection;
                table = "exercise_score";
                break;
            case ITEM_EXERCISE_SCORE:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "exercise_score";
                break;
            case DIR_DAILY_POINTS:
                where = selection;
                table = "daily_points";
                break;
            case ITEM_DAILY_POINTS:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "daily_points";
                break;
            case DIR_EXERCISE:
                where = selection;
                table = "exercise";
                break;
            case ITEM_EXERCISE:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "exercise";
                break;
            case DIR_MELODIC_DICTATION_EXERCISE:
                where = selection;
                table = "melodic_dictation_exercise";
                break;
            case ITEM_MELODIC_DICTATION_EXERCISE:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "melodic_dictation_exercise";
                break;
            case DIR_CHORD_PROGRESSION_EXTENSION:
                where = selection;
                table = "chord_progression_extension";
                break;
            case ITEM_CHORD_PROGRESSION_EXTENSION:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "chord_progression_extension";
                break;
            case DIR_EXERCISE_CHORD_PROGRESSION:
                where = selection;
                table = "exercise_chord_progression";
                break;
            case ITEM_EXERCISE_CHORD_PROGRESSION:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "exercise_chord_progression";
                break;
            case DIR_CHORD_PROGRESSION:
                where = selection;
                table = "chord_progression";
                break;
            case ITEM_CHORD_PROGRESSION:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "chord_progression";
                break;
            case DIR_CHORD_PROGRESSION_ELEMENT:
                where = selection;
                table = "chord_progression_element";
                break;
            case ITEM_CHORD_PROGRESSION_ELEMENT:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "chord_progression_element";
                break;
            case DIR_STAVE_EXERCISE:
                where = selection;
                table = "stave_exercise";
                break;
            case ITEM_STAVE_EXERCISE:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "stave_exercise";
                break;
            case DIR_STAVE_EXERCISE_STATISTICS:
                where = selection;
                table = "stave_exercise_statistics";
                break;
            case ITEM_STAVE_EXERCISE_STATISTICS:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "stave_exercise_statistics";
                break;
            case DIR_PITCH_TRAINER_STATS:
                where = selection;
                table = "pitch_trainer_stats";
                break;
            case ITEM_PITCH_TRAINER_STATS:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "pitch_trainer_stats";
                break;
            case DIR_TIMED_SESSION:
                where = selection;
                table = "timed_session";
                break;
            case ITEM_TIMED_SESSION:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "timed_session";
                break;
            case DIR_FRETBOARD_TRAINER_STATISTICS:
                where = selection;
                table = "fretboard_trainer_statistics";
                break;
            case ITEM_FRETBOARD_TRAINER_STATISTICS:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "fretboard_trainer_statistics";
                break;
            case DIR_UNIT:
                where = selection;
                table = "unit";
                break;
            case ITEM_UNIT:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "unit";
                break;
            case DIR_ANSWERS_STATS:
                where = selection;
                table = "answers_stats";
                break;
            case ITEM_ANSWERS_STATS:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "answers_stats";
                break;
            case DIR_EXERCISE_UNIT:
                where = selection;
                table = "exercise_unit";
                break;
            case ITEM_EXERCISE_UNIT:
                where = andSelections(selection, "_id = ?");
                whereArgs = concat(selectionArgs, new String[]{uri.getLastPathSegment()});
                table = "exercise_unit";
                break;
            // These read-only sources take the caller's selection unchanged; they have no item
            // form and no write path.
            case DIR_EXERCISES_WITHS_SCORE:
                where = selection;
                table = "exercises_withs_score";
                break;
            case DIR_MELODIC_DICTATION_EXERCISES_WITH_SCORE:
                where = selection;
                table = "melodic_dictation_exercises_with_score";
                break;
            case DIR_VIEW_CHORD_PROGRESSIONS_EXERCISES_FULL:
                where = selection;
                table = "view_chord_progressions_exercises_full";
                break;
            case DIR_EXERCISES_WITH_UNITS:
                where = selection;
                table = "exercises_with_units";
                break;
            case DIR_EXERCISES_MD_WITH_UNITS:
                where = selection;
                table = "exercises_md_with_units";
                break;
            case DIR_CHORD_SEQUENCE_EXERCISE:
                where = selection;
                table = "chord_sequence_exercise";
                break;
            case DIR_CHORD_SEQUENCE_WITH_ELEMENTS:
                where = selection;
                table = "chord_sequence_with_elements";
                break;
            case DIR_STATISTICS_VIEW:
                where = selection;
                table = "statistics_view";
                break;
            default:
                throw new IllegalArgumentException("Unsupported uri " + uri);
        }
        // limit and groupBy come only from the URI's query parameters and must pass checkClause,
        // so a malformed value throws IllegalArgumentException before any SQL runs. For example,
        // "?limit=10%20offset%205" decodes to "10 offset 5" and passes.
        String limit = checkClause(ProviderUriBuilder.getLimit(uri), LIMIT_PATTERN, "limit");
        // A missing limit becomes an empty string, which the query builder treats as no LIMIT
        // clause.
        if (limit == null) {
            limit = "";
        }
        String groupBy = checkClause(ProviderUriBuilder.getGroupBy(uri), GROUP_BY_PATTERN, "groupBy");
        // A null projection selects all columns, and sortOrder is handed to orderBy as given.
        SupportSQLiteQuery query = SupportSQLiteQueryBuilder.builder(table).columns(projection).selection(where, whereArgs).groupBy(groupBy).limit(limit).orderBy(sortOrder).create();
        // Reads go through the readable database; the writable connection is not required here.
        Cursor cursor = database.getReadableDatabase().query(query);
        // Registers the cursor for change events on the request URI, so a later notifyChange from
        // a write lets its observers know to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;

    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = this.URI_MATCHER.match(uri);
        String table;
        String where;
        switch (match) {
            case DIR_METADATA:
                where = selection;
                table = "metadata";
                break;
            case ITEM_METADATA:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "metadata";
                break;
            case DIR_IAB_PRODUCTS:
                where = selection;
                table = "iab_products";
                break;
            case ITEM_IAB_PRODUCTS:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "iab_products";
                break;
            case DIR_EXERCISE_NAME:
                where = selection;
                table = "exercise_name";
                break;
            case ITEM_EXERCISE_NAME:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "exercise_name";
                break;
            case DIR_TABLE_ACHIEVEMENT:
                where = selection;
                table = "table_achievement";
                break;
            case ITEM_TABLE_ACHIEVEMENT:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "table_achievement";
                break;
            case DIR_UNIT_NAME:
                where = selection;
                table = "unit_name";
                break;
            case ITEM_UNIT_NAME:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "unit_name";
                break;
            case DIR_EXERCISE_SCORE:
                where = selection;
                table = "exercise_score";
                break;
            case ITEM_EXERCISE_SCORE:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "exercise_score";
                break;
            case DIR_DAILY_POINTS:
                where = selection;
                table = "daily_points";
                break;
            case ITEM_DAILY_POINTS:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "daily_points";
                break;
            case DIR_EXERCISE:
                where = selection;
                table = "exercise";
                break;
            case ITEM_EXERCISE:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "exercise";
                break;
            case DIR_MELODIC_DICTATION_EXERCISE:
                where = selection;
                table = "melodic_dictation_exercise";
                break;
            case ITEM_MELODIC_DICTATION_EXERCISE:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "melodic_dictation_exercise";
                break;
            case DIR_CHORD_PROGRESSION_EXTENSION:
                where = selection;
                table = "chord_progression_extension";
                break;
            case ITEM_CHORD_PROGRESSION_EXTENSION:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "chord_progression_extension";
                break;
            case DIR_EXERCISE_CHORD_PROGRESSION:
                where = selection;
                table = "exercise_chord_progression";
                break;
            case ITEM_EXERCISE_CHORD_PROGRESSION:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "exercise_chord_progression";
                break;
            case DIR_CHORD_PROGRESSION:
                where = selection;
                table = "chord_progression";
                break;
            case ITEM_CHORD_PROGRESSION:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "chord_progression";
                break;
            case DIR_CHORD_PROGRESSION_ELEMENT:
                where = selection;
                table = "chord_progression_element";
                break;
            case ITEM_CHORD_PROGRESSION_ELEMENT:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "chord_progression_element";
                break;
            case DIR_STAVE_EXERCISE:
                where = selection;
                table = "stave_exercise";
                break;
            case ITEM_STAVE_EXERCISE:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "stave_exercise";
                break;
            case DIR_STAVE_EXERCISE_STATISTICS:
                where = selection;
                table = "stave_exercise_statistics";
                break;
            case ITEM_STAVE_EXERCISE_STATISTICS:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "stave_exercise_statistics";
                break;
            case DIR_PITCH_TRAINER_STATS:
                where = selection;
                table = "pitch_trainer_stats";
                break;
            case ITEM_PITCH_TRAINER_STATS:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "pitch_trainer_stats";
                break;
            case DIR_TIMED_SESSION:
                where = selection;
                table = "timed_session";
                break;
            case ITEM_TIMED_SESSION:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "timed_session";
                break;
            case DIR_FRETBOARD_TRAINER_STATISTICS:
                where = selection;
                table = "fretboard_trainer_statistics";
                break;
            case ITEM_FRETBOARD_TRAINER_STATISTICS:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "fretboard_trainer_statistics";
                break;
            case DIR_UNIT:
                where = selection;
                table = "unit";
                break;
            case ITEM_UNIT:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "unit";
                break;
            case DIR_ANSWERS_STATS:
                where = selection;
                table = "answers_stats";
                break;
            case ITEM_ANSWERS_STATS:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "answers_stats";
                break;
            case DIR_EXERCISE_UNIT:
                where = selection;
                table = "exercise_unit";
                break;
            case ITEM_EXERCISE_UNIT:
                where = buildIdSelection(selection, uri.getLastPathSegment(), "_id");
                table = "exercise_unit";
                break;
            default:
                throw new IllegalArgumentException("Unsupported uri " + uri);
        }
        // count is the number of changed rows; notification is sent unless the URI carries
        // no-notify, even when count is 0.
        int count = database.getWritableDatabase().update(table, 5, values, where, selectionArgs);
        if (!ProviderUriBuilder.isNoNotify(uri)) {
            notifyChange(resolver, uri);
        }

        return count;
    }

    /**
     * Wraps a Uri.Builder that starts from a given URI; the instance methods chain and build()
     * produces the result. Its static methods read back the parameters and fragment that the
     * provider's methods check on incoming URIs.
     */
    public static class ProviderUriBuilder {
        private Uri.Builder builder;

        public ProviderUriBuilder(Uri uri) {
            // buildUpon starts a fresh builder from the immutable Uri, so changes made here never
            // alter the URI passed in.
            this.builder = uri.buildUpon();
        }

        /**
         * Returns the decoded "groupBy" query parameter, or null when it is absent, which
         * checkClause then lets through so no GROUP BY is added.
         */
        public static String getGroupBy(Uri uri) {
            return uri.getQueryParameter("groupBy");
        }

        /**
         * Reads the "icMode" query parameter as an integer conflict mode. Missing or empty gives
         * defaultMode. Text that is not an integer, such as "replace", is logged under TAG and
         * also gives defaultMode. Any integer is returned unchecked, so "icMode=4" gives 4.
         */
        public static int getInsertConflict(Uri uri, int defaultMode) {
            String value = uri.getQueryParameter("icMode");
            int mode = defaultMode;
            if (!TextUtils.isEmpty(value)) {
                try {
                    int parsed = Integer.parseInt(value);
                    mode = parsed;
                } catch (NumberFormatException e) {
                    Log.e(TAG, "getInsertConflict parse mode error", e);
                    mode = defaultMode;
                }
            }
            return mode;
        }

        /**
         * Returns the decoded "limit" query parameter, or null when the URI has none.
         */
        public static String getLimit(Uri uri) {
            return uri.getQueryParameter("limit");
        }

        /**
         * True only when the fragment is exactly "no-notify", as set by withoutNotify; no fragment
         * or any other fragment means writes do notify.
         */
        public static boolean isNoNotify(Uri uri) {
            return "no-notify".equals(uri.getFragment());
        }

        /**
         * Null or empty paths are skipped so the builder stays unchanged. Uri.Builder.appendPath
         * encodes its argument as one segment, so "unit/3" becomes "unit%2F3" and will not match
         * the "unit/#" pattern; append each segment separately.
         */
        public ProviderUriBuilder appendPath(String path) {
            if (!TextUtils.isEmpty(path)) {
                this.builder.appendPath(path);
            }

            return this;
        }

        /**
         * Each call returns a new Uri from the builder's current state, so the builder can keep
         * being extended afterwards.
         */
        public Uri build() {
            return this.builder.build();
        }

        public ProviderUriBuilder withoutNotify() {
            // Replaces any fragment already on the URI; the write methods compare against this
            // exact text in isNoNotify.
            this.builder.fragment("no-notify");
            return this;
        }
    }
}
