package app.data.dao;

import B2.A_2;
import B2.i_2;

import D2.j_2;

import H2.l_2;

import J2.b_2;
import J2.d_2;

import app.course2.PelleRel;

import if_.f_2;

import java.util.Collections;
import java.util.List;

import wd.F_2;

/**
 * Stores generated daily exercises. Dismissing or finishing one updates its flags and keeps the
 * row.
 */
public final class PelleRelDao_Impl extends PelleRelDao {
    private final A_2 db;
    private final i_2 insertionAdapter = new i_2() {
        @Override
        protected void a(d_2 statement, Object entity) {
            bind(statement, (PelleRel) entity);
        }

        @Override
        protected String b() {
            // INSERT OR ABORT makes an insert with an existing _id fail rather than overwrite.
            return "INSERT OR ABORT INTO `daily_exercise` (`_id`,`timestamp_generated`,`finished`,`dismissed`,`exercise_id`) VALUES (?,?,?,?,?)";
        }

        protected void bind(d_2 statement, PelleRel entity) {
            if (entity.getId() == null) {
                statement.G(1);
            } else {
                statement.z(1, entity.getId().longValue());
            }
            statement.z(2, entity.getTimestamp());
            // Flags are stored as 1 or 0. Readers treat any non-zero value as true.
            statement.z(3, entity.isFinished() ? 1L : 0L);
            statement.z(4, entity.isDismissed() ? 1L : 0L);
            statement.z(5, entity.getExerciseId());
        }
    };

    public PelleRelDao_Impl(A_2 __db) {
        this.db = __db;
    }

    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object insert(final PelleRel exercise, Ad.e_2 $completion) {
        return H2.b_2.f(this.db, false, true, __connection -> {
            PelleRelDao_Impl.this.insertionAdapter.d((b_2) __connection, exercise);
            return F_2.a;
        }, $completion);
    }

    /**
     * Despite its name, this returns only the newest row by timestamp_generated, dismissed or not.
     * It returns null on an empty table.
     */
    @Override
    public Object getAll(Ad.e_2 $completion) {
        return H2.b_2.f(this.db, true, false, __connection -> {
            String _sql = "select * from daily_exercise order by timestamp_generated desc limit 1";
            d_2 _stmt = ((b_2) __connection).E2(_sql);
            try {
                int _cursorIndexOfId = l_2.d(_stmt, "_id");
                int _cursorIndexOfTimestampGenerated = l_2.d(_stmt, "timestamp_generated");
                int _cursorIndexOfFinished = l_2.d(_stmt, "finished");
                int _cursorIndexOfDismissed = l_2.d(_stmt, "dismissed");
                int _cursorIndexOfExerciseId = l_2.d(_stmt, "exercise_id");
                PelleRel _result = null;
                if (_stmt.o2()) {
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
     * Despite its name, this marks rows finished. It matches on exercise_id rather than _id, so
     * every daily row for that exercise is updated.
     */
    @Override
    public Object getById(final long id, Ad.e_2 $completion) {
        return H2.b_2.f(this.db, false, true, __connection -> {
            String _sql = "update daily_exercise set finished = 1 where exercise_id = ?";
            d_2 _stmt = ((b_2) __connection).E2(_sql);
            try {
                _stmt.z(1, id);
                _stmt.o2();
                return F_2.a;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    /**
     * Despite its name, this keeps the row and only sets dismissed. It matches on _id.
     */
    @Override
    public Object deleteById(final long id, Ad.e_2 $completion) {
        return H2.b_2.f(this.db, false, true, __connection -> {
            String _sql = "update daily_exercise set dismissed = 1 where _id = ?";
            d_2 _stmt = ((b_2) __connection).E2(_sql);
            try {
                _stmt.z(1, id);
                _stmt.o2();
                return F_2.a;
            } finally {
                _stmt.close();
            }
        }, $completion);
    }

    /**
     * Emits the newest row that is not dismissed. After that one is dismissed, the newest
     * remaining undismissed row is emitted. It emits null once all rows are dismissed.
     */
    @Override
    public f_2 observeAll() {
        return j_2.a(this.db, false, new String[]{"daily_exercise"}, __connection -> {
            String _sql = "select * from daily_exercise where dismissed = 0 order by timestamp_generated desc limit 1";
            d_2 _stmt = ((b_2) __connection).E2(_sql);
            try {
                int _cursorIndexOfId = l_2.d(_stmt, "_id");
                int _cursorIndexOfTimestampGenerated = l_2.d(_stmt, "timestamp_generated");
                int _cursorIndexOfFinished = l_2.d(_stmt, "finished");
                int _cursorIndexOfDismissed = l_2.d(_stmt, "dismissed");
                int _cursorIndexOfExerciseId = l_2.d(_stmt, "exercise_id");
                PelleRel _result = null;
                if (_stmt.o2()) {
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
