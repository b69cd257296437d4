/*
 * Stores and reads melodic dictation settings in the melodic_dictation_exercise table, keyed by
 * exercise id, on top of RecordDao's item operations. The overrides hand each query to Room's
 * DBUtil: reads run read-only outside a transaction, writes run inside one, and replaceItem runs
 * RecordDao's own replaceItem within a suspending transaction. The public static methods are the
 * bodies those calls run against the connection Room supplies, and the private bridges let them
 * reach the insert adapter and the superclass method.
 */
package app.data.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.course2.ExtensionMelodicDictation;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;

public final class MelodicDictationExerciseDaoImpl extends RecordDao {
    private final RoomDatabase __db;
    /**
     * Built once and reused for every insert; it binds all seven columns and uses INSERT OR ABORT,
     * so a row that breaks a key or constraint makes the insert throw instead of replacing the
     * stored row.
     */
    private final EntityInsertAdapter<ExtensionMelodicDictation> __insertAdapterOfExtensionMelodicDictation;

    public MelodicDictationExerciseDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfExtensionMelodicDictation = new EntityInsertAdapter<ExtensionMelodicDictation>() {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `melodic_dictation_exercise` (`_id`,`exercise_id`,`tones_count`,`max_interval`,`ambit`,`custom`,`is_course`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, ExtensionMelodicDictation entity) {
                // A null id binds SQL NULL for _id, leaving the key to the database;
                // insertAndReturnId then reports the row id that resulted.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId().longValue());
                }
                statement.bindLong(2, entity.getExerciseId());
                statement.bindLong(3, entity.getTonesCount());
                statement.bindLong(4, entity.getMaxInterval());
                statement.bindLong(5, entity.getAmbit());
                // Booleans are stored as 1 or 0; queryByExerciseId reads any nonzero value back as
                // true.
                statement.bindLong(6, entity.isCustom() ? 1L : 0L);
                statement.bindLong(7, entity.isCourse() ? 1L : 0L);
            }
        };
    }

    /**
     * Returns only the first row matching exerciseId, or null when none matches; columns are
     * looked up by name, and a missing column throws before any row is read.
     */
    public static ExtensionMelodicDictation queryByExerciseId(long exerciseId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM melodic_dictation_exercise where exercise_id = ?");
        ExtensionMelodicDictation item;
        try {
            statement.bindLong(1, exerciseId);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int exerciseIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "exercise_id");
            int tonesCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tones_count");
            int maxIntervalIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "max_interval");
            int ambitIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ambit");
            int customIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "custom");
            int isCourseIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_course");
            item = null;
            if (statement.step()) {
                Long id = !statement.isNull(idIndex) ? Long.valueOf(statement.getLong(idIndex)) : null;
                long rowExerciseId = statement.getLong(exerciseIdIndex);
                // tones_count is narrowed to int, keeping only the low 32 bits of the stored
                // value.
                int tonesCount = (int) statement.getLong(tonesCountIndex);
                long maxInterval = statement.getLong(maxIntervalIndex);
                long ambit = statement.getLong(ambitIndex);
                boolean custom = (int) statement.getLong(customIndex) != 0;
                boolean isCourse = (int) statement.getLong(isCourseIndex) != 0;
                item = new ExtensionMelodicDictation(id, rowExerciseId, tonesCount, maxInterval, ambit, custom, isCourse);
            }
        } finally {
            // Closing in finally releases the statement even when binding or reading throws.
            statement.close();
        }
        return item;
    }

    /**
     * Entry point for the transaction lambda; it goes through replaceItemInSuper so the RecordDao
     * implementation runs, because calling replaceItem here would re-enter this override and
     * recurse.
     */
    public static Object runReplaceItem(MelodicDictationExerciseDaoImpl dao, long exerciseId, ExtensionMelodicDictation item, Continuation<? super Unit> continuation) {
        return dao.replaceItemInSuper(exerciseId, item, continuation);
    }

    /**
     * Removes every row for exerciseId; returns null only because the DBUtil block must yield a
     * value.
     */
    public static Object deleteByExerciseId(long exerciseId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("DELETE FROM melodic_dictation_exercise where exercise_id = ?");
        try {
            statement.bindLong(1, exerciseId);
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }

    public static Long runInsertItem(MelodicDictationExerciseDaoImpl dao, ExtensionMelodicDictation item, SQLiteConnection connection) {
        return dao.insertExerciseRow(item, connection);
    }

    /**
     * Empty because none of these columns needs a Room type converter.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    private Long insertExerciseRow(ExtensionMelodicDictation item, SQLiteConnection _connection) {
        return this.__insertAdapterOfExtensionMelodicDictation.insertAndReturnId(_connection, item);
    }

    private Object replaceItemInSuper(long exerciseId, ExtensionMelodicDictation item, Continuation<? super Unit> continuation) {
        return super.replaceItem(exerciseId, item, continuation);
    }

    @Override
    public long insertItem(ExtensionMelodicDictation item) {
        // Blocking write inside a transaction; the id from insertAndReturnId is unboxed through
        // Number into the returned long.
        return ((Number) DBUtil.performBlocking(this.__db, false, true, connection -> runInsertItem(this, item, connection))).longValue();
    }

    @Override
    public ExtensionMelodicDictation getItemById(long exerciseId) {
        // Looks up by the exercise_id column, not by _id, on a read-only connection outside a
        // transaction, blocking the caller until the row or null comes back.
        return (ExtensionMelodicDictation) DBUtil.performBlocking(this.__db, true, false, connection -> queryByExerciseId(exerciseId, connection));
    }

    @Override
    protected void deleteById(long exerciseId) {
        DBUtil.performBlocking(this.__db, false, true, connection -> deleteByExerciseId(exerciseId, connection));
    }

    // Runs the base implementation inside a single transaction.
    @Override
    public Object replaceItem(long exerciseId, ExtensionMelodicDictation item, Continuation<? super Unit> continuation) {
        // The lambda receives the transaction's own continuation and passes it on, so the base
        // replaceItem suspends inside the transaction while the outer continuation gets the final
        // result.
        return DBUtil.performInTransactionSuspending(this.__db, transactionContinuation -> runReplaceItem(this, exerciseId, item, transactionContinuation), continuation);
    }
}
