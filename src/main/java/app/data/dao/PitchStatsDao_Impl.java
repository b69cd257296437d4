/*
 * Room implementation of ExerciseStatisticsDao that stores pitch trainer results and timed
 * sessions. One OR REPLACE adapter writes RalmeRenStatistics rows into pitch_trainer_stats,
 * converting the type and both notes to integers and flattening an optional TimerInfo into two
 * columns. A second OR REPLACE adapter writes TimedSession rows. Two Flows read statistics newer
 * than a given timestamp, newest first, filtered by stored type ordinal, and rebuild the same
 * objects by reversing each conversion. Writes run in a write transaction through DBUtil, and the
 * Flows re-query whenever pitch_trainer_stats changes.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;

import androidx.room.coroutines.FlowUtil;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.course2.RalmeRenStatistics;
import app.course2.TimedSession;
import app.data.converters.CodeConverter;
import app.data.converters.RalmeRenStatisticsTypeConverter;
import app.music.theory.Note;
import app.training.TimerInfo;

import com.obraria.musiciankit.model.RalmeRenStatisticsType;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public final class PitchStatsDao_Impl extends ExerciseStatisticsDao {
    private final RoomDatabase db;
    /**
     * Binds a statistic to eleven placeholders in column order. OR REPLACE means a row that
     * conflicts on a key such as _id is removed and replaced.
     */
    private final EntityInsertAdapter statsInsertionAdapter = new EntityInsertAdapter() {
        @Override
        protected void bind(SQLiteStatement statement, Object value) {
            bind(statement, (RalmeRenStatistics) value);
        }

        @Override
        protected String createQuery() {
            return "INSERT OR REPLACE INTO `pitch_trainer_stats` (`_id`,`type`,`target_note`,`user_note`,`correct`,`attempts`,`precision`,`timestamp`,`date_text`,`timer_session_id`,`took_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        }

        protected void bind(SQLiteStatement statement, RalmeRenStatistics value) {
            if (value.getId() == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, value.getId().longValue());
            }
            // The type and both notes are stored as integers through the converter singletons; the
            // readers use fromOrdinal and fromCode to go back.
            statement.bindLong(2, RalmeRenStatisticsTypeConverter.INSTANCE.toOrdinal(value.getType()));
            statement.bindLong(3, CodeConverter.INSTANCE.toCode(value.getTargetNote()));
            statement.bindLong(4, CodeConverter.INSTANCE.toCode(value.getUserNote()));
            statement.bindLong(5, value.isCorrect() ? 1L : 0L);
            // attempts and precision are optional: null is stored as NULL, otherwise attempts is
            // widened to long and precision is bound as a double.
            if (value.getAttempts() == null) {
                statement.bindNull(6);
            } else {
                statement.bindLong(6, value.getAttempts().intValue());
            }
            if (value.getPrecision() == null) {
                statement.bindNull(7);
            } else {
                statement.bindDouble(7, value.getPrecision().doubleValue());
            }
            statement.bindLong(8, value.getTimestamp());
            statement.bindText(9, value.getDateText());
            TimerInfo timer = value.getTimer();
            // A timer fills both timer columns and returns early, so the NULL binds below do not
            // run; without a timer, both columns are NULL. Each write therefore sets both columns
            // or neither.
            if (timer != null) {
                statement.bindText(10, timer.getSessionId());
                statement.bindLong(11, timer.getTookTime());
                return;
            }
            statement.bindNull(10);
            statement.bindNull(11);
        }
    };
    /**
     * Binds a TimedSession in column order; the session id and date text have no null branch.
     */
    private final EntityInsertAdapter sessionInsertionAdapter = new EntityInsertAdapter() {
        @Override
        protected void bind(SQLiteStatement statement, Object entity) {
            bind(statement, (TimedSession) entity);
        }

        @Override
        protected String createQuery() {
            return "INSERT OR REPLACE INTO `timed_session` (`_id`,`session_id`,`time_seconds`,`timestamp`,`date_text`) VALUES (?,?,?,?,?)";
        }

        protected void bind(SQLiteStatement statement, TimedSession entity) {
            if (entity.getId() == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, entity.getId().longValue());
            }
            statement.bindText(2, entity.getSessionId());
            statement.bindLong(3, entity.getTimeSeconds());
            statement.bindLong(4, entity.getTimestamp());
            statement.bindText(5, entity.getDateText());
        }
    };

    public PitchStatsDao_Impl(RoomDatabase __db) {
        this.db = __db;
    }

    /**
     * Empty, because the converters here are used through their INSTANCE singletons and none need
     * supplying.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Writes a single TimedSession to timed_session with the replacing adapter in a write
     * transaction, and completes with Unit.
     */
    @Override
    public Object insertAll(final TimedSession session, kotlin.coroutines.Continuation $completion) {
        return androidx.room.util.DBUtil.performSuspending(this.db, false, true, __connection -> {
            PitchStatsDao_Impl.this.sessionInsertionAdapter.insert((SQLiteConnection) __connection, session);
            return Unit.INSTANCE;
        }, $completion);
    }

    /**
     * Writes one statistic in a write transaction; with OR REPLACE, a statistic whose _id matches
     * an existing row overwrites that row.
     */
    @Override
    public Object upsert(final RalmeRenStatistics statistics, kotlin.coroutines.Continuation $completion) {
        return androidx.room.util.DBUtil.performSuspending(this.db, false, true, __connection -> {
            PitchStatsDao_Impl.this.statsInsertionAdapter.insert((SQLiteConnection) __connection, statistics);
            return Unit.INSTANCE;
        }, $completion);
    }

    /**
     * Emits statistics whose stored type ordinal is 0 or 1 and whose timestamp is strictly greater
     * than moment, newest first. No match emits an empty list, not null. Example: a moment of 1000
     * keeps rows at 1001 and later but drops a row at exactly 1000.
     */
    @Override
    public Flow observeByTuning(final long moment) {
        return FlowUtil.createFlow(this.db, false, new String[]{"pitch_trainer_stats"}, __connection -> {
            String _sql = "select * from pitch_trainer_stats where (type = 0 OR type = 1) and timestamp > ? order by timestamp desc";
            SQLiteStatement _stmt = ((SQLiteConnection) __connection).prepare(_sql);
            try {
                _stmt.bindLong(1, moment);
                // Columns are found by name, so their order in the select * result does not
                // matter, but a renamed or missing column throws here.
                int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                int _cursorIndexOfTargetNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "target_note");
                int _cursorIndexOfUserNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_note");
                int _cursorIndexOfCorrect = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "correct");
                int _cursorIndexOfAttempts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attempts");
                int _cursorIndexOfPrecision = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "precision");
                int _cursorIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
                int _cursorIndexOfDateText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_text");
                int _cursorIndexOfTimerSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timer_session_id");
                int _cursorIndexOfTookTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "took_time");
                List<RalmeRenStatistics> _result = new ArrayList<>();
                while (_stmt.step()) {
                    Long _tmpId = _stmt.isNull(_cursorIndexOfId) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfId));
                    // Each stored integer is narrowed to int and passed to the converter that
                    // wrote it, reversing the binds in the insert adapter.
                    int _tmp = (int) _stmt.getLong(_cursorIndexOfType);
                    RalmeRenStatisticsType _tmpType = RalmeRenStatisticsTypeConverter.INSTANCE.fromOrdinal(_tmp);
                    int _tmp2 = (int) _stmt.getLong(_cursorIndexOfTargetNote);
                    Note _tmpTargetNote = CodeConverter.INSTANCE.fromCode(_tmp2);
                    int _tmp3 = (int) _stmt.getLong(_cursorIndexOfUserNote);
                    Note _tmpUserNote = CodeConverter.INSTANCE.fromCode(_tmp3);
                    int _tmp4 = (int) _stmt.getLong(_cursorIndexOfCorrect);
                    boolean _tmpCorrect = _tmp4 != 0;
                    Integer _tmpAttempts = _stmt.isNull(_cursorIndexOfAttempts) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfAttempts));
                    Double _tmpPrecision = _stmt.isNull(_cursorIndexOfPrecision) ? null : Double.valueOf(_stmt.getDouble(_cursorIndexOfPrecision));
                    long _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
                    String _tmpDateText = _stmt.getText(_cursorIndexOfDateText);
                    // A TimerInfo is built when either timer column is non-NULL. Because writes
                    // set both columns or neither, this restores a stored timer and gives null
                    // otherwise.
                    TimerInfo _tmpTimer = (_stmt.isNull(_cursorIndexOfTimerSessionId) && _stmt.isNull(_cursorIndexOfTookTime)) ? null : new TimerInfo(_stmt.getText(_cursorIndexOfTimerSessionId), _stmt.getLong(_cursorIndexOfTookTime));
                    // Constructor order differs from column order: timer comes before precision,
                    // followed by timestamp and date text.
                    _result.add(new RalmeRenStatistics(_tmpId, _tmpType, _tmpTargetNote, _tmpUserNote, _tmpCorrect, _tmpAttempts, _tmpTimer, _tmpPrecision, _tmpTimestamp, _tmpDateText));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Same mapping as observeByTuning, but only for stored type ordinal 2, still limited to
     * timestamps after moment and sorted newest first.
     */
    @Override
    public Flow observeAll(final long moment) {
        return FlowUtil.createFlow(this.db, false, new String[]{"pitch_trainer_stats"}, __connection -> {
            String _sql = "select * from pitch_trainer_stats where (type = 2) and timestamp > ? order by timestamp desc";
            SQLiteStatement _stmt = ((SQLiteConnection) __connection).prepare(_sql);
            try {
                _stmt.bindLong(1, moment);
                int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                int _cursorIndexOfTargetNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "target_note");
                int _cursorIndexOfUserNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_note");
                int _cursorIndexOfCorrect = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "correct");
                int _cursorIndexOfAttempts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "attempts");
                int _cursorIndexOfPrecision = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "precision");
                int _cursorIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
                int _cursorIndexOfDateText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_text");
                int _cursorIndexOfTimerSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timer_session_id");
                int _cursorIndexOfTookTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "took_time");
                List<RalmeRenStatistics> _result = new ArrayList<>();
                while (_stmt.step()) {
                    Long _tmpId = _stmt.isNull(_cursorIndexOfId) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfId));
                    int _tmp = (int) _stmt.getLong(_cursorIndexOfType);
                    RalmeRenStatisticsType _tmpType = RalmeRenStatisticsTypeConverter.INSTANCE.fromOrdinal(_tmp);
                    int _tmp2 = (int) _stmt.getLong(_cursorIndexOfTargetNote);
                    Note _tmpTargetNote = CodeConverter.INSTANCE.fromCode(_tmp2);
                    int _tmp3 = (int) _stmt.getLong(_cursorIndexOfUserNote);
                    Note _tmpUserNote = CodeConverter.INSTANCE.fromCode(_tmp3);
                    int _tmp4 = (int) _stmt.getLong(_cursorIndexOfCorrect);
                    boolean _tmpCorrect = _tmp4 != 0;
                    Integer _tmpAttempts = _stmt.isNull(_cursorIndexOfAttempts) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfAttempts));
                    Double _tmpPrecision = _stmt.isNull(_cursorIndexOfPrecision) ? null : Double.valueOf(_stmt.getDouble(_cursorIndexOfPrecision));
                    long _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
                    String _tmpDateText = _stmt.getText(_cursorIndexOfDateText);
                    // Same rule as in observeByTuning: a TimerInfo is built only when a timer
                    // column holds a value.
                    TimerInfo _tmpTimer = (_stmt.isNull(_cursorIndexOfTimerSessionId) && _stmt.isNull(_cursorIndexOfTookTime)) ? null : new TimerInfo(_stmt.getText(_cursorIndexOfTimerSessionId), _stmt.getLong(_cursorIndexOfTookTime));
                    _result.add(new RalmeRenStatistics(_tmpId, _tmpType, _tmpTargetNote, _tmpUserNote, _tmpCorrect, _tmpAttempts, _tmpTimer, _tmpPrecision, _tmpTimestamp, _tmpDateText));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }
}
