/*
 * Maps two tables: stave_exercise, which holds exercise definitions with clefs stored as text and
 * notes as integer codes, and stave_exercise_statistics, which holds one row per recorded answer.
 * Writes go through two insert adapters built once in the constructor. Reads are static helpers
 * that rebuild entities through ClefInfoConverter and CodeConverter, the reverse of the
 * conversions used when binding. Each AnswerStatsDao method wraps one helper in
 * DBUtil.performSuspending or FlowUtil.createFlow, and what it does is set by that helper, as the
 * comments on each method state.
 */
package app.data.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.course2.StaveExercise;
import app.course2.StaveExerciseStatistics;
import app.data.converters.ClefInfoConverter;
import app.data.converters.CodeConverter;
import app.music.theory.Note;
import com.obraria.musiciankit.database.model.ClefInfo;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StaveExerciseDaoImpl implements AnswerStatsDao {
    private final RoomDatabase __db;
    /**
     * INSERT OR REPLACE: inserting an exercise whose _id or another unique key already exists
     * replaces the stored row instead of failing.
     */
    private final EntityInsertAdapter<StaveExercise> __insertAdapterOfStaveExercise;
    /**
     * INSERT OR ABORT: a statistics row that conflicts on a key makes the insert throw and leaves
     * the existing row untouched.
     */
    private final EntityInsertAdapter<StaveExerciseStatistics> __insertAdapterOfStaveExerciseStatistics;

    public StaveExerciseDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfStaveExercise = new EntityInsertAdapter<StaveExercise>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `stave_exercise` (`_id`,`category`,`clef_1`,`clef_2`,`start_note`,`end_note`,`questions_count`,`accidentals`,`is_custom`,`custom_name`,`ordinal`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, StaveExercise entity) {
                // A null id binds SQL NULL, leaving the key to the database.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId().longValue());
                }
                statement.bindText(2, entity.getCategory());
                // clef_1 is always written as converted text; clef_2 is optional and becomes SQL
                // NULL when there is no second clef.
                statement.bindText(3, ClefInfoConverter.INSTANCE.clefToString(entity.getClef1()));
                ClefInfo clef2 = entity.getClef2();
                String clefToString = clef2 != null ? ClefInfoConverter.INSTANCE.clefToString(clef2) : null;
                if (clefToString == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, clefToString);
                }
                // Notes are stored as the integer code from CodeConverter.toCode; the readers turn
                // the code back with CodeConverter.fromCode.
                statement.bindLong(5, CodeConverter.INSTANCE.toCode(entity.getStartNote()));
                statement.bindLong(6, CodeConverter.INSTANCE.toCode(entity.getEndNote()));
                statement.bindLong(7, entity.getQuestionsCount());
                // Flags are stored as 1 or 0 and read back as true for any nonzero value.
                statement.bindLong(8, entity.isAccidentals() ? 1L : 0L);
                statement.bindLong(9, entity.isCustom() ? 1L : 0L);
                if (entity.getCustomName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.getCustomName());
                }
                // getOrder fills the ordinal column that queryMaxOrdinal aggregates, and
                // getCreatedAt fills the timestamp column.
                statement.bindLong(11, entity.getOrder());
                statement.bindLong(12, entity.getCreatedAt());
            }
        };
        this.__insertAdapterOfStaveExerciseStatistics = new EntityInsertAdapter<StaveExerciseStatistics>() {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `stave_exercise_statistics` (`_id`,`clef`,`target_note`,`answer_note`,`answer_timestamp`,`category`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, StaveExerciseStatistics entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId().longValue());
                }
                // Each answer row records the clef as text, the target and answer note codes, the
                // answer time and the category text.
                statement.bindText(2, ClefInfoConverter.INSTANCE.clefToString(entity.getClef()));
                statement.bindLong(3, CodeConverter.INSTANCE.toCode(entity.getTargetNote()));
                statement.bindLong(4, CodeConverter.INSTANCE.toCode(entity.getAnswerNote()));
                statement.bindLong(5, entity.getAnswerTimestamp());
                statement.bindText(6, entity.getCategory());
            }
        };
    }

    // Returns null when the table is empty.
    public static Integer queryMaxOrdinal(SQLiteConnection connection) {
        // Example: ordinals 2, 5 and 9 give 9. max() over no rows still yields one row holding
        // NULL, which is why isNull is checked as well as step(); the int cast keeps the low 32
        // bits.
        SQLiteStatement statement = connection.prepare("select max(ordinal) from stave_exercise");
        try {
            return statement.step() && !statement.isNull(0) ? Integer.valueOf((int) statement.getLong(0)) : null;
        } finally {
            statement.close();
        }
    }

    /**
     * Static bodies passed to DBUtil; each calls a private insert method on the given DAO
     * instance.
     */
    public static Unit runInsertStatistics(StaveExerciseDaoImpl dao, StaveExerciseStatistics statistics, SQLiteConnection connection) {
        return dao.insertStatisticsRow(statistics, connection);
    }

    /**
     * Reads every exercise in no set order, since the query has no ORDER BY; an empty table gives
     * an empty list rather than null.
     */
    public static List<StaveExercise> queryAllExercises(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("select * from stave_exercise");
        List<StaveExercise> list;
        try {
            // Columns are looked up by name, so a schema lacking any of them throws before any row
            // is read.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int categoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category");
            int clef1Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "clef_1");
            int clef2Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "clef_2");
            int startNoteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "start_note");
            int endNoteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "end_note");
            int questionsCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "questions_count");
            int accidentalsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "accidentals");
            int isCustomIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_custom");
            int customNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "custom_name");
            int ordinalIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ordinal");
            int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
            list = new ArrayList<>();
            while (statement.step()) {
                Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                String category = statement.getText(categoryIndex);
                ClefInfo clef1 = ClefInfoConverter.clefFromString(statement.getText(clef1Index));
                String clef2Text;
                // clef_2 may be NULL, so only stored text is passed to clefFromString.
                if (statement.isNull(clef2Index)) {
                    clef2Text = null;
                } else {
                    clef2Text = statement.getText(clef2Index);
                }
                ClefInfo clef2 = clef2Text == null ? null : ClefInfoConverter.clefFromString(clef2Text);
                // Note codes are narrowed to int before conversion back to Note.
                Note startNote = CodeConverter.fromCode((int) statement.getLong(startNoteIndex));
                Note endNote = CodeConverter.fromCode((int) statement.getLong(endNoteIndex));
                int questionsCount = (int) statement.getLong(questionsCountIndex);
                boolean accidentals = (int) statement.getLong(accidentalsIndex) != 0;
                boolean isCustom = (int) statement.getLong(isCustomIndex) != 0;
                String customName = statement.isNull(customNameIndex) ? null : statement.getText(customNameIndex);
                int ordinal = (int) statement.getLong(ordinalIndex);
                long timestamp = statement.getLong(timestampIndex);
                list.add(new StaveExercise(id, category, clef1, clef2, startNote, endNote, questionsCount, accidentals, isCustom, customName, ordinal, timestamp));
            }
        } finally {
            statement.close();
        }
        return list;
    }

    /**
     * Returns the row whose _id equals id, or null when none exists; SQLite treats == as =.
     */
    public static StaveExercise queryExerciseById(long id, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("select * from stave_exercise where _id == ?");
        StaveExercise exercise;
        try {
            statement.bindLong(1, id);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int categoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category");
            int clef1Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "clef_1");
            int clef2Index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "clef_2");
            int startNoteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "start_note");
            int endNoteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "end_note");
            int questionsCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "questions_count");
            int accidentalsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "accidentals");
            int isCustomIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_custom");
            int customNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "custom_name");
            int ordinalIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ordinal");
            int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
            // Stays null unless step() finds a row.
            exercise = null;
            if (statement.step()) {
                Long rowId = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                String category = statement.getText(categoryIndex);
                ClefInfo clef1 = ClefInfoConverter.clefFromString(statement.getText(clef1Index));
                String clef2Text;
                if (statement.isNull(clef2Index)) {
                    clef2Text = null;
                } else {
                    clef2Text = statement.getText(clef2Index);
                }
                ClefInfo clef2 = clef2Text == null ? null : ClefInfoConverter.clefFromString(clef2Text);
                Note startNote = CodeConverter.fromCode((int) statement.getLong(startNoteIndex));
                Note endNote = CodeConverter.fromCode((int) statement.getLong(endNoteIndex));
                int questionsCount = (int) statement.getLong(questionsCountIndex);
                boolean accidentals = (int) statement.getLong(accidentalsIndex) != 0;
                boolean isCustom = (int) statement.getLong(isCustomIndex) != 0;
                String customName = !statement.isNull(customNameIndex) ? statement.getText(customNameIndex) : null;
                int ordinal = (int) statement.getLong(ordinalIndex);
                long timestamp = statement.getLong(timestampIndex);
                exercise = new StaveExercise(rowId, category, clef1, clef2, startNote, endNote, questionsCount, accidentals, isCustom, customName, ordinal, timestamp);
            }
        } finally {
            statement.close();
        }
        return exercise;
    }

    public static Unit runInsertExercises(StaveExerciseDaoImpl dao, List<StaveExercise> list, SQLiteConnection connection) {
        return dao.insertExerciseRows(list, connection);
    }

    public static Unit runInsertExercise(StaveExerciseDaoImpl dao, StaveExercise exercise, SQLiteConnection connection) {
        return dao.insertExerciseRow(exercise, connection);
    }

    /**
     * Deletes all exercises with is_custom = 0, keeping user-defined ones; returns Unit so the
     * DBUtil block has a result.
     */
    public static Unit deleteNonCustomExercises(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("delete from stave_exercise where is_custom = 0");
        try {
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    /**
     * The lower bound is inclusive: with timestamp 1000, answers at 1000 and 1500 are returned and
     * one at 999 is not; no match gives an empty list.
     */
    public static List<StaveExerciseStatistics> queryStatisticsSince(long timestamp, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("select * from stave_exercise_statistics where answer_timestamp >= ?");
        List<StaveExerciseStatistics> list;
        try {
            statement.bindLong(1, timestamp);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int clefIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "clef");
            int targetNoteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "target_note");
            int answerNoteIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "answer_note");
            int answerTimestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "answer_timestamp");
            int categoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category");
            list = new ArrayList<>();
            while (statement.step()) {
                Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                ClefInfo clef = ClefInfoConverter.clefFromString(statement.getText(clefIndex));
                Note targetNote = CodeConverter.fromCode((int) statement.getLong(targetNoteIndex));
                Integer answerCode;
                // A NULL answer_note stays a null Note instead of being passed to fromCode.
                if (statement.isNull(answerNoteIndex)) {
                    answerCode = null;
                } else {
                    answerCode = (int) statement.getLong(answerNoteIndex);
                }
                Note answerNote = null;
                if (answerCode != null) {
                    answerNote = CodeConverter.fromCode(answerCode);
                }
                long answerTimestamp = statement.getLong(answerTimestampIndex);
                String category = statement.getText(categoryIndex);
                list.add(new StaveExerciseStatistics(id, clef, targetNote, answerNote, answerTimestamp, category));
            }
        } finally {
            statement.close();
        }
        return list;
    }

    /**
     * Empty: the clef and note conversions are done by explicit converter calls in the bind and
     * read code.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    private Unit insertExerciseRow(StaveExercise insert, SQLiteConnection _connection) {
        this.__insertAdapterOfStaveExercise.insert(_connection, insert);
        return Unit.INSTANCE;
    }

    private Unit insertExerciseRows(List<StaveExercise> list, SQLiteConnection _connection) {
        // One statement is reused across the list; inside the caller's transaction, either every
        // row is written or, on an exception, none is.
        this.__insertAdapterOfStaveExercise.insert(_connection, list);
        return Unit.INSTANCE;
    }

    private Unit insertStatisticsRow(StaveExerciseStatistics insert, SQLiteConnection _connection) {
        this.__insertAdapterOfStaveExerciseStatistics.insert(_connection, insert);
        return Unit.INSTANCE;
    }

    @Override
    public Object insertAnswers(List<StaveExercise> list, Continuation<? super Unit> continuation) {
        // insertAnswers writes the given list of exercises in one write transaction.
        return DBUtil.performSuspending(this.__db, false, true, connection -> runInsertExercises(this, list, connection), continuation);
    }

    @Override
    public Object deleteAnswersBefore(long id, Continuation<? super StaveExercise> continuation) {
        // deleteAnswersBefore only reads: on a read-only connection it returns the exercise whose
        // _id equals id, or null, and deletes nothing.
        return DBUtil.performSuspending(this.__db, true, false, connection -> queryExerciseById(id, connection), continuation);
    }

    @Override
    public Object getAnswerCount(Continuation<? super Integer> continuation) {
        // getAnswerCount yields the highest ordinal in stave_exercise, or null for an empty table,
        // not a count of rows.
        return DBUtil.performSuspending(this.__db, true, false, connection -> queryMaxOrdinal(connection), continuation);
    }

    @Override
    public Object getSessionStats(StaveExercise item, Continuation<? super Unit> continuation) {
        // getSessionStats inserts or replaces the single given exercise and returns Unit.
        return DBUtil.performSuspending(this.__db, false, true, connection -> runInsertExercise(this, item, connection), continuation);
    }

    @Override
    public Object getAllAnswers(Continuation<? super Unit> continuation) {
        // getAllAnswers removes every non-custom exercise in a write transaction and keeps the
        // custom ones.
        return DBUtil.performSuspending(this.__db, false, true, connection -> deleteNonCustomExercises(connection), continuation);
    }

    @Override
    public Object updateAnswer(StaveExerciseStatistics statistics, Continuation<? super Unit> continuation) {
        // updateAnswer adds one statistics row through the OR ABORT adapter.
        return DBUtil.performSuspending(this.__db, false, true, connection -> runInsertStatistics(this, statistics, connection), continuation);
    }

    @Override
    public Flow<List<StaveExerciseStatistics>> observeAnswersByCategory(long today) {
        // Runs the query again whenever stave_exercise_statistics changes and emits the answers at
        // or after today; no category filter is applied, and writes to stave_exercise do not
        // trigger it.
        return FlowUtil.createFlow(this.__db, false, new String[]{"stave_exercise_statistics"}, connection -> queryStatisticsSince(today, connection));
    }

    @Override
    public Flow<List<StaveExercise>> observeAllAnswers() {
        // Emits the full exercise list again after each change to stave_exercise; writes to the
        // statistics table do not trigger it.
        return FlowUtil.createFlow(this.__db, false, new String[]{"stave_exercise"}, connection -> queryAllExercises(connection));
    }
}
