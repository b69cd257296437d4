/*
 * Room implementation of ExerciseUnitDao over the daily_exercise table, where each row holds a
 * generation timestamp, finished and dismissed flags, and an exercise id. An OR ABORT adapter
 * inserts PelleRel rows, and two updates set the finished or dismissed flag. Two reads return the
 * newest row by timestamp_generated: one is a one-shot read-only call, and the other is a Flow
 * that skips dismissed rows and re-queries when the table changes. Every suspending call runs
 * through DBUtil on the shared RoomDatabase.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;

import androidx.room.coroutines.FlowUtil;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.course2.PelleRel;

import kotlinx.coroutines.flow.Flow;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public final class PelleRelDao_Impl extends ExerciseUnitDao {
    private final RoomDatabase db;
    /**
     * Binds a PelleRel in column order and stores the two booleans as 1 or 0. A conflict on insert
     * throws rather than replacing the existing row.
     */
    private final EntityInsertAdapter insertionAdapter = new EntityInsertAdapter() {
        @Override
        protected void bind(SQLiteStatement statement, Object entity) {
            bind(statement, (PelleRel) entity);
        }

        @Override
        protected String createQuery() {
            return "INSERT OR ABORT INTO `daily_exercise` (`_id`,`timestamp_generated`,`finished`,`dismissed`,`exercise_id`) VALUES (?,?,?,?,?)";
        }

        protected void bind(SQLiteStatement statement, PelleRel entity) {
            // A null id is bound as NULL instead of being unboxed, which would throw.
            if (entity.getId() == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, entity.getId().longValue());
            }
            statement.bindLong(2, entity.getTimestamp());
            statement.bindLong(3, entity.getFinished() ? 1L : 0L);
            statement.bindLong(4, entity.getDismissed() ? 1L : 0L);
            statement.bindLong(5, entity.getExerciseId());
        }
    };

    public PelleRelDao_Impl(RoomDatabase __db) {
        this.db = __db;
    }

    /**
     * Empty, because this class needs no converter objects.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Inserts one row in a write transaction and completes with Unit.
     */
    @Override
    public Object insert(final PelleRel exercise, kotlin.coroutines.Continuation $completion) {
        return androidx.room.util.DBUtil.performSuspending(this.db, false, true, __connection -> {
            PelleRelDao_Impl.this.insertionAdapter.insert((SQLiteConnection) __connection, exercise);
            return Unit.INSTANCE;
        }, $completion);
    }

    /**
     * Runs read-only and outside a transaction. It returns the newest row by timestamp_generated
     * whether or not that row is dismissed, or null when the table is empty. When several rows
     * share the highest timestamp, which one is returned is not defined.
     */
    @Override
    public Object getAll(kotlin.coroutines.Continuation $completion) {
        return androidx.room.util.DBUtil.performSuspending(this.db, true, false, __connection -> {
            String _sql = "select * from daily_exercise order by timestamp_generated desc limit 1";
            SQLiteStatement _stmt = ((SQLiteConnection) __connection).prepare(_sql);
            try {
                int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _cursorIndexOfTimestampGenerated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp_generated");
                int _cursorIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
                int _cursorIndexOfDismissed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dismissed");
                int _cursorIndexOfExerciseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exercise_id");
                PelleRel _result = null;
                if (_stmt.step()) {
                    Long _tmpId = _stmt.isNull(_cursorIndexOfId) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfId));
                    long _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestampGenerated);
                    int _tmp = (int) _stmt.getLong(_cursorIndexOfFinished);
                    boolean _tmpFinished = _tmp != 0;
                    int _tmp2 = (int) _stmt.getLong(_cursorIndexOfDismissed);
                    boolean _tmpDismissed = _tmp2 != 0;
                    long _tmpExerciseId = _stmt.getLong(_cursorIndexOfExerciseId);
                    _result = new PelleRel(_tmpId, _tmpTimestamp, _tmpFinished, _tmpDismissed, _tmpExerciseId);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    /**
     * Sets finished = 1 on every row whose exercise_id equals the argument, which may be several
     * rows or none. The argument is matched against exercise_id, not the row _id.
     */
    @Override
    public Object getById(final long id, kotlin.coroutines.Continuation $completion) {
        return androidx.room.util.DBUtil.performSuspending(this.db, false, true, __connection -> {
            String _sql = "update daily_exercise set finished = 1 where exercise_id = ?";
            SQLiteStatement _stmt = ((SQLiteConnection) __connection).prepare(_sql);
            try {
                _stmt.bindLong(1, id);
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    /**
     * Sets dismissed = 1 on the row with this _id. The row is kept, so getAll can still return it,
     * but observeAll skips it.
     */
    @Override
    public Object deleteById(final long id, kotlin.coroutines.Continuation $completion) {
        return androidx.room.util.DBUtil.performSuspending(this.db, false, true, __connection -> {
            String _sql = "update daily_exercise set dismissed = 1 where _id = ?";
            SQLiteStatement _stmt = ((SQLiteConnection) __connection).prepare(_sql);
            try {
                _stmt.bindLong(1, id);
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    /**
     * Emits the newest non-dismissed row or null, re-running on any change to daily_exercise.
     * Example: with a row at time 5 (not dismissed) and one at 9 (dismissed), this emits the row
     * at 5, while getAll returns the one at 9.
     */
    @Override
    public Flow observeAll() {
        return FlowUtil.createFlow(this.db, false, new String[]{"daily_exercise"}, __connection -> {
            String _sql = "select * from daily_exercise where dismissed = 0 order by timestamp_generated desc limit 1";
            SQLiteStatement _stmt = ((SQLiteConnection) __connection).prepare(_sql);
            try {
                int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _cursorIndexOfTimestampGenerated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp_generated");
                int _cursorIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
                int _cursorIndexOfDismissed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dismissed");
                int _cursorIndexOfExerciseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exercise_id");
                PelleRel _result = null;
                // Only the single LIMIT 1 row is read, and the column mapping is the same as in
                // getAll.
                if (_stmt.step()) {
                    Long _tmpId = _stmt.isNull(_cursorIndexOfId) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfId));
                    long _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestampGenerated);
                    int _tmp = (int) _stmt.getLong(_cursorIndexOfFinished);
                    boolean _tmpFinished = _tmp != 0;
                    int _tmp2 = (int) _stmt.getLong(_cursorIndexOfDismissed);
                    boolean _tmpDismissed = _tmp2 != 0;
                    long _tmpExerciseId = _stmt.getLong(_cursorIndexOfExerciseId);
                    _result = new PelleRel(_tmpId, _tmpTimestamp, _tmpFinished, _tmpDismissed, _tmpExerciseId);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }
}
