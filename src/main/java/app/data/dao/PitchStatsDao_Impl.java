package app.data.dao;

import B2.A_2;
import B2.i_2;

import D2.j_2;

import H2.l_2;

import J2.b_2;
import J2.d_2;

import app.course2.RalmeRenStatistics;
import app.course2.TimedSession;
import app.data.converters.CodeConverter;
import app.data.converters.RalmeRenStatisticsTypeConverter;
import app.music.theory.Note;
import app.training.TimerInfo;

import com.obraria.musiciankit.model.RalmeRenStatisticsType;

import if_.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wd.F_2;

/**
 * Stores pitch trainer results and timed sessions, and streams results back filtered by a type
 * code and a lower timestamp bound.
 */
public final class PitchStatsDao_Impl extends ExerciseStatisticsDao {
    private final A_2 db;
    private final i_2 statsInsertionAdapter = new i_2() {
        @Override
        protected void a(d_2 statement, Object value) {
            bind(statement, (RalmeRenStatistics) value);
        }

        @Override
        protected String b() {
            // INSERT OR REPLACE deletes any row with the same _id and writes a new one, so every
            // column is overwritten, including ones left empty. The placeholder order here fixes
            // the parameter indexes used in bind.
            return "INSERT OR REPLACE INTO `pitch_trainer_stats` (`_id`,`type`,`target_note`,`user_note`,`correct`,`attempts`,`precision`,`timestamp`,`date_text`,`timer_session_id`,`took_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        }

        protected void bind(d_2 statement, RalmeRenStatistics value) {
            // The null branch covers an entity not saved yet. A set id makes INSERT OR REPLACE hit
            // that existing row.
            if (value.getId() == null) {
                statement.G(1);
            } else {
                statement.z(1, value.getId().longValue());
            }
            // The stored type code is what the queries below compare with 0, 1 and 2. Changing the
            // converter's mapping changes which rows each query returns, old rows included.
            statement.z(2, RalmeRenStatisticsTypeConverter.INSTANCE.toOrdinal(value.getType()));
            statement.z(3, CodeConverter.INSTANCE.toCode(value.getTargetNote()));
            statement.z(4, CodeConverter.INSTANCE.toCode(value.getUserNote()));
            // Booleans are stored as 1 or 0. The readers treat any non-zero value as true.
            statement.z(5, value.isCorrect() ? 1L : 0L);
            if (value.getAttempts() == null) {
                statement.G(6);
            } else {
                statement.z(6, value.getAttempts().intValue());
            }
            if (value.getPrecision() == null) {
                statement.G(7);
            } else {
                statement.w(7, value.getPrecision().doubleValue());
            }
            statement.z(8, value.getTimestamp());
            statement.M0(9, value.getDateText());
            // Both timer columns are written together or both left empty. The readers build a
            // TimerInfo unless both are null, so a row with only one of them set still yields a
            // timer.
            TimerInfo timer = value.getTimer();
            if (timer != null) {
                statement.M0(10, timer.getSessionId());
                statement.z(11, timer.getTookTime());
                return;
            }
            statement.G(10);
            statement.G(11);
        }
    };
    private final i_2 sessionInsertionAdapter = new i_2() {
        @Override
        protected void a(d_2 statement, Object entity) {
            bind(statement, (TimedSession) entity);
        }

        @Override
        protected String b() {
            // Same replace-on-conflict rule as the statistics table, keyed on _id.
            return "INSERT OR REPLACE INTO `timed_session` (`_id`,`session_id`,`time_seconds`,`timestamp`,`date_text`) VALUES (?,?,?,?,?)";
        }

        protected void bind(d_2 statement, TimedSession entity) {
            if (entity.getId() == null) {
                statement.G(1);
            } else {
                statement.z(1, entity.getId().longValue());
            }
            statement.M0(2, entity.getSessionId());
            statement.z(3, entity.getTimeSeconds());
            statement.z(4, entity.getTimestamp());
            statement.M0(5, entity.getDateText());
        }
    };

    public PitchStatsDao_Impl(A_2 __db) {
        this.db = __db;
    }

    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Despite its name, this stores a single session. A session whose _id already exists is
     * overwritten.
     */
    @Override
    public Object insertAll(final TimedSession session, Ad.e_2 $completion) {
        return H2.b_2.f(this.db, false, true, __connection -> {
            PitchStatsDao_Impl.this.sessionInsertionAdapter.d((b_2) __connection, session);
            return F_2.a;
        }, $completion);
    }

    /**
     * A result with a known id replaces that whole row. A result without one adds a row.
     */
    @Override
    public Object upsert(final RalmeRenStatistics statistics, Ad.e_2 $completion) {
        return H2.b_2.f(this.db, false, true, __connection -> {
            PitchStatsDao_Impl.this.statsInsertionAdapter.d((b_2) __connection, statistics);
            return F_2.a;
        }, $completion);
    }

    /**
     * Returns rows with type code 0 or 1 whose timestamp is strictly greater than moment, so a row
     * stamped exactly at moment is left out. Rows come newest first, and the list is empty when
     * none match.
     */
    @Override
    public f_2 observeByTuning(final long moment) {
        // The array names the one table this query reads.
        return j_2.a(this.db, false, new String[]{"pitch_trainer_stats"}, __connection -> {
            String _sql = "select * from pitch_trainer_stats where (type = 0 OR type = 1) and timestamp > ? order by timestamp desc";
            d_2 _stmt = ((b_2) __connection).E2(_sql);
            try {
                _stmt.z(1, moment);
                int _cursorIndexOfId = l_2.d(_stmt, "_id");
                int _cursorIndexOfType = l_2.d(_stmt, "type");
                int _cursorIndexOfTargetNote = l_2.d(_stmt, "target_note");
                int _cursorIndexOfUserNote = l_2.d(_stmt, "user_note");
                int _cursorIndexOfCorrect = l_2.d(_stmt, "correct");
                int _cursorIndexOfAttempts = l_2.d(_stmt, "attempts");
                int _cursorIndexOfPrecision = l_2.d(_stmt, "precision");
                int _cursorIndexOfTimestamp = l_2.d(_stmt, "timestamp");
                int _cursorIndexOfDateText = l_2.d(_stmt, "date_text");
                int _cursorIndexOfTimerSessionId = l_2.d(_stmt, "timer_session_id");
                int _cursorIndexOfTookTime = l_2.d(_stmt, "took_time");
                List<RalmeRenStatistics> _result = new ArrayList<>();
                while (_stmt.o2()) {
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
                    String _tmpDateText = _stmt.w1(_cursorIndexOfDateText);
                    TimerInfo _tmpTimer = (_stmt.isNull(_cursorIndexOfTimerSessionId) && _stmt.isNull(_cursorIndexOfTookTime)) ? null : new TimerInfo(_stmt.w1(_cursorIndexOfTimerSessionId), _stmt.getLong(_cursorIndexOfTookTime));
                    // The constructor takes the timer before precision, unlike the column order,
                    // so the arguments must not be lined up by column position.
                    _result.add(new RalmeRenStatistics(_tmpId, _tmpType, _tmpTargetNote, _tmpUserNote, _tmpCorrect, _tmpAttempts, _tmpTimer, _tmpPrecision, _tmpTimestamp, _tmpDateText));
                }
                return _result;
            } finally {
                // Closes the statement even when a row conversion throws.
                _stmt.close();
            }
        });
    }

    /**
     * Despite its name, this returns only type code 2 rows, with the same strict timestamp bound
     * and newest-first order as observeByTuning.
     */
    @Override
    public f_2 observeAll(final long moment) {
        return j_2.a(this.db, false, new String[]{"pitch_trainer_stats"}, __connection -> {
            String _sql = "select * from pitch_trainer_stats where (type = 2) and timestamp > ? order by timestamp desc";
            d_2 _stmt = ((b_2) __connection).E2(_sql);
            try {
                _stmt.z(1, moment);
                int _cursorIndexOfId = l_2.d(_stmt, "_id");
                int _cursorIndexOfType = l_2.d(_stmt, "type");
                int _cursorIndexOfTargetNote = l_2.d(_stmt, "target_note");
                int _cursorIndexOfUserNote = l_2.d(_stmt, "user_note");
                int _cursorIndexOfCorrect = l_2.d(_stmt, "correct");
                int _cursorIndexOfAttempts = l_2.d(_stmt, "attempts");
                int _cursorIndexOfPrecision = l_2.d(_stmt, "precision");
                int _cursorIndexOfTimestamp = l_2.d(_stmt, "timestamp");
                int _cursorIndexOfDateText = l_2.d(_stmt, "date_text");
                int _cursorIndexOfTimerSessionId = l_2.d(_stmt, "timer_session_id");
                int _cursorIndexOfTookTime = l_2.d(_stmt, "took_time");
                List<RalmeRenStatistics> _result = new ArrayList<>();
                while (_stmt.o2()) {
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
                    String _tmpDateText = _stmt.w1(_cursorIndexOfDateText);
                    TimerInfo _tmpTimer = (_stmt.isNull(_cursorIndexOfTimerSessionId) && _stmt.isNull(_cursorIndexOfTookTime)) ? null : new TimerInfo(_stmt.w1(_cursorIndexOfTimerSessionId), _stmt.getLong(_cursorIndexOfTookTime));
                    _result.add(new RalmeRenStatistics(_tmpId, _tmpType, _tmpTargetNote, _tmpUserNote, _tmpCorrect, _tmpAttempts, _tmpTimer, _tmpPrecision, _tmpTimestamp, _tmpDateText));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }
}
