/*
 * Turns one SQL query into the list rows of an exercise category and wraps it in a Room flow.
 * createItem passes queryItems to Room's flow helper, which runs it on a connection of the stored
 * database. queryItems walks the result row by row: it builds each exercise from the exercise
 * columns and calls readUnit twice, once per column prefix, for the two units of a
 * melodic-dictation row. The only state the class keeps is the database reference.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.course.ExerciseListItemDto;
import app.course.ExerciseListItemExerciseDto;
import app.course.ExerciseProgress;
import app.course.MelodicDictationExtensionDto;
import app.course.UnitDto;
import app.course.model.UnitData;
import app.training.BitFlags;
import app.training.ExerciseType;
import com.obraria.musiciankit.model.EntityId;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the exercise list of a category with its score and, for melodic dictation, its two units.
 * Course exercises (those with a chapter) are not listed; asRoot picks the custom exercises (the browse
 * screen's custom page, my custom exercises) or the built-in ones.
 */
public final class ResultDaoImpl implements ResultDao {
    /**
     * Set once by the constructor; the flow helper runs each query on this database and watches
     * its tables.
     */
    private final RoomDatabase __db;

    public ResultDaoImpl(RoomDatabase database) {
        this.__db = database;
    }

    /**
     * Returns the matching rows in ex.ord order, or an empty list when none match. The statement
     * is closed in the finally block even when a column lookup or read throws.
     */
    public static List<ExerciseListItemDto> queryItems(int category, boolean asRoot, SQLiteConnection connection) {
        // The two unit joins get mi_ and am_ prefixes so that readUnit can find each set of
        // columns by name. Left joins keep exercises that have no score or no melodic-dictation
        // row, and fill those columns with null.
        SQLiteStatement statement = connection.prepare("select ex.*, score.user_answered as score_user_answered, score.points as score_points, md.tones_count as md_tones_count, mi._id as mi__id, mi.name as mi_name, mi.short_name as mi_short_name, mi.type as mi_type, mi.data as mi_data, mi.server_id as mi_server_id, mi.ord as mi_ord, am._id as am__id, am.name as am_name, am.short_name as am_short_name, am.type as am_type, am.data as am_data, am.server_id as am_server_id, am.ord as am_ord from exercise as ex LEFT OUTER JOIN exercise_score as score on score.exercise_id == ex._id LEFT OUTER JOIN melodic_dictation_exercise as md on md.exercise_id == ex._id LEFT OUTER JOIN unit as mi on mi._id == md.max_interval LEFT OUTER JOIN unit as am on am._id == md.ambit where ex.category = ? and ex.is_custom = ? and ex.chapter_id is null order by ex.ord");
        try {
            statement.bindLong(1, category);
            // is_custom is stored as 0 or 1, so asRoot true selects the rows where is_custom = 1.
            statement.bindLong(2, asRoot ? 1 : 0);
            // Each index is looked up once, before the loop; a column missing from the result
            // throws here.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int categoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category");
            int isCustomIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_custom");
            int questionsCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "questions_count");
            int flagsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "flags");
            int paidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "paid");
            int loadedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "loaded");
            int directionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "direction");
            int commonRootIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "common_root");
            int barsCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bars_count");
            int userAnsweredIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "score_user_answered");
            int pointsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "score_points");
            int tonesCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "md_tones_count");
            List<ExerciseListItemDto> result = new ArrayList<ExerciseListItemDto>();
            while (statement.step()) {
                // A null direction stays null; otherwise the value is cast to short, so only its
                // low 16 bits reach BitFlags.
                BitFlags directions = statement.isNull(directionIndex) ? null : new BitFlags((short) statement.getLong(directionIndex));
                // A null bars_count stays null rather than becoming 0.
                Integer barCount = statement.isNull(barsCountIndex) ? null : (int) statement.getLong(barsCountIndex);
                ExerciseListItemExerciseDto exercise = new ExerciseListItemExerciseDto(new EntityId(statement.getLong(idIndex)),
                        statement.getText(nameIndex), (int) statement.getLong(categoryIndex), statement.getLong(isCustomIndex) != 0,
                        (int) statement.getLong(questionsCountIndex), (int) statement.getLong(flagsIndex), statement.getLong(paidIndex) != 0,
                        statement.getLong(loadedIndex) != 0, directions, statement.getLong(commonRootIndex) != 0, barCount);
                // Null unless the exercise has a melodic-dictation row whose two units both exist.
                MelodicDictationExtensionDto melodicDictation = null;
                // Called for every row. For an exercise with no melodic-dictation row, the left
                // join leaves mi__id and am__id null, so both calls return null.
                UnitDto maxInterval = readUnit(statement, "mi_");
                UnitDto ambit = readUnit(statement, "am_");
                // Example: tones_count 5 with the ambit unit row missing gives am__id null, so the
                // extension stays null even though the dictation row exists.
                if (!statement.isNull(tonesCountIndex) && maxInterval != null && ambit != null) {
                    melodicDictation = new MelodicDictationExtensionDto((int) statement.getLong(tonesCountIndex), maxInterval, ambit);
                }
                // Null when the exercise has no score yet.
                ExerciseProgress score = null;
                if (!statement.isNull(pointsIndex)) {
                    // A score row whose user_answered is null counts as 0 answered, so points 7
                    // gives ExerciseProgress(0, 7).
                    int userAnswered = statement.isNull(userAnsweredIndex) ? 0 : (int) statement.getLong(userAnsweredIndex);
                    score = new ExerciseProgress(userAnswered, (int) statement.getLong(pointsIndex));
                }
                result.add(new ExerciseListItemDto(exercise, melodicDictation, score));
            }
            return result;
        } finally {
            statement.close();
        }
    }

    /**
     * Returns null when the prefixed _id is null; otherwise builds the unit from the prefixed
     * columns, looking up their indexes again on each call. The type value indexes
     * ExerciseType.values(), so a value outside that range throws. short_name and server_id may be
     * null.
     */
    private static UnitDto readUnit(SQLiteStatement statement, String prefix) {
        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, prefix + "_id");
        if (statement.isNull(idIndex)) {
            return null;
        }
        int shortNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, prefix + "short_name");
        int serverIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, prefix + "server_id");
        return new UnitDto(statement.getLong(idIndex), statement.getText(SQLiteStatementUtil.getColumnIndexOrThrow(statement, prefix + "name")),
                statement.isNull(shortNameIndex) ? null : statement.getText(shortNameIndex),
                ExerciseType.values()[(int) statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, prefix + "type"))],
                new UnitData(statement.getBlob(SQLiteStatementUtil.getColumnIndexOrThrow(statement, prefix + "data"))),
                statement.isNull(serverIdIndex) ? null : statement.getLong(serverIdIndex),
                (int) statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, prefix + "ord")));
    }

    /**
     * Collections.EMPTY_LIST is one shared immutable list, so adding to it throws
     * UnsupportedOperationException, and the raw type leaves its element type unchecked.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    /**
     * The false runs each query outside a transaction, and every run builds a fresh list through
     * queryItems.
     */
    @Override
    public Flow<List<ExerciseListItemDto>> createItem(int category, boolean asRoot) {
        // Re-queries after any write to one of the joined tables.
        return FlowUtil.createFlow(this.__db, false, new String[]{"exercise", "exercise_score", "melodic_dictation_exercise", "unit"}, connection -> queryItems(category, asRoot, connection));
    }
}
