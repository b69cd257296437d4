/*
 * Room-backed data access for chord progressions and their elements, implementing TrackSyncSource
 * over one RoomDatabase. Two insert adapters bind ChordProgression and ChordProgressionElement
 * objects into INSERT statements. The suspending write methods run these adapters, or a delete,
 * inside a write transaction on a connection Room provides. Two Flow queries read back either one
 * progression by _id or the elements of one progression joined twice to the unit table, and they
 * re-run whenever a watched table changes. syncTracks wraps the interface's default logic in a
 * single transaction, so its writes through this DAO commit or roll back together.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;

import androidx.room.coroutines.FlowUtil;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.course.UnitDto;
import app.course.model.UnitData;
import app.course2.ChordProgression;
import app.course2.ChordProgressionElement;
import app.data.converters.ByteWrapperConverter;
import app.data.converters.ModeOrdinalConverter;
import app.training.ExerciseType;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public final class ChordProgressionDao_Impl implements TrackSyncSource {
    /**
     * Database that every statement in this class runs against; the adapters and queries share it
     * and keep no other state.
     */
    private final RoomDatabase db;
    /**
     * Binds a ChordProgressionElement to the eight placeholders in column order. OR ABORT means a
     * constraint conflict, such as a duplicate _id, fails the statement and throws instead of
     * overwriting the row.
     */
    private final EntityInsertAdapter elementInsertionAdapter = new EntityInsertAdapter() {
        @Override
        protected void bind(SQLiteStatement statement, Object entity) {
            bind(statement, (ChordProgressionElement) entity);
        }

        @Override
        protected String createQuery() {
            return "INSERT OR ABORT INTO `chord_progression_element` (`_id`,`progression_id`,`chord_id`,`scale_id`,`modulated_on_step`,`step_ordinal`,`ord`,`custom`) VALUES (?,?,?,?,?,?,?,?)";
        }

        protected void bind(SQLiteStatement statement, ChordProgressionElement entity) {
            // A null id is written as SQL NULL rather than unboxed, since unboxing a null Long
            // would throw.
            if (entity.getId() == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, entity.getId().longValue());
            }
            statement.bindLong(2, entity.getProgressionId());
            statement.bindLong(3, entity.getChordId());
            if (entity.getScaleId() == null) {
                statement.bindNull(4);
            } else {
                statement.bindLong(4, entity.getScaleId().longValue());
            }
            // modulated_on_step is optional: null stays NULL, otherwise the Integer is widened to
            // a long for bindLong.
            if (entity.getModulatedOnStep() == null) {
                statement.bindNull(5);
            } else {
                statement.bindLong(5, entity.getModulatedOnStep().intValue());
            }
            statement.bindLong(6, entity.getStepOrdinal());
            statement.bindLong(7, entity.getOrder());
            // Booleans are stored as 1 or 0; the readers below turn any nonzero value back into
            // true.
            statement.bindLong(8, entity.isCustom() ? 1L : 0L);
        }
    };
    /**
     * Binds a ChordProgression to five placeholders. OR REPLACE means a row that conflicts, for
     * example on _id, is deleted and the new one written in its place.
     */
    private final EntityInsertAdapter progressionInsertionAdapter = new EntityInsertAdapter() {
        @Override
        protected void bind(SQLiteStatement statement, Object entity) {
            bind(statement, (ChordProgression) entity);
        }

        @Override
        protected String createQuery() {
            return "INSERT OR REPLACE INTO `chord_progression` (`_id`,`server_id`,`progression_name`,`custom`,`ord`) VALUES (?,?,?,?,?)";
        }

        protected void bind(SQLiteStatement statement, ChordProgression entity) {
            if (entity.getId() == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, entity.getId().longValue());
            }
            if (entity.getServerId() == null) {
                statement.bindNull(2);
            } else {
                statement.bindLong(2, entity.getServerId().longValue());
            }
            // Unlike the two ids, the name has no null branch and is always bound as text.
            statement.bindText(3, entity.getName());
            statement.bindLong(4, entity.isCustom() ? 1L : 0L);
            statement.bindLong(5, entity.getOrder());
        }
    };

    public ChordProgressionDao_Impl(RoomDatabase __db) {
        this.db = __db;
    }

    /**
     * Empty, because this class uses its converters through static or INSTANCE calls and needs no
     * converter objects supplied.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Deletes every element row whose progression_id matches, in a write transaction, and
     * completes with Unit. The progression row itself is left alone, and an id with no elements
     * deletes nothing without error.
     */
    @Override
    public Object refreshItem(final long id, kotlin.coroutines.Continuation $completion) {
        return androidx.room.util.DBUtil.performSuspending(this.db, false, true, __connection -> {
            String _sql = "delete from chord_progression_element where progression_id = ?";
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
     * Inserts all elements in one write transaction through the OR ABORT adapter. One conflicting
     * element throws, so none of the batch is kept. An empty list writes nothing.
     */
    @Override
    public Object saveAll(final List elements, kotlin.coroutines.Continuation $completion) {
        return androidx.room.util.DBUtil.performSuspending(this.db, false, true, __connection -> {
            ChordProgressionDao_Impl.this.elementInsertionAdapter.insert((SQLiteConnection) __connection, elements);
            return Unit.INSTANCE;
        }, $completion);
    }

    /**
     * Inserts or replaces the progression in a write transaction and completes with the rowid that
     * insertAndReturnId reports for the written row.
     */
    @Override
    public Object fetchRemote(final ChordProgression register, kotlin.coroutines.Continuation $completion) {
        return androidx.room.util.DBUtil.performSuspending(this.db, false, true, __connection -> {
            return ChordProgressionDao_Impl.this.progressionInsertionAdapter.insertAndReturnId((SQLiteConnection) __connection, register);
        }, $completion);
    }

    /**
     * Runs TrackSyncSource's default syncTracks, with this DAO as the receiver, inside
     * performInTransactionSuspending. The writes it makes through this object share one
     * transaction, and an exception rolls all of them back.
     */
    @Override
    public Object syncTracks(final ChordProgression progression, final List elements, kotlin.coroutines.Continuation $completion) {
        return androidx.room.util.DBUtil.performInTransactionSuspending(this.db, continuation -> TrackSyncSource.DefaultImpls.syncTracks(ChordProgressionDao_Impl.this, progression, elements, (kotlin.coroutines.Continuation) continuation), $completion);
    }

    /**
     * Emits the progression with a matching _id, or null when none exists, and queries again each
     * time chord_progression changes. Columns are looked up by name, so a renamed or missing
     * column throws when the query runs.
     */
    @Override
    public Flow observeItem(final long id) {
        return FlowUtil.createFlow(this.db, false, new String[]{"chord_progression"}, __connection -> {
            String _sql = "select * from chord_progression where _id == ?";
            SQLiteStatement _stmt = ((SQLiteConnection) __connection).prepare(_sql);
            try {
                _stmt.bindLong(1, id);
                int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _cursorIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
                int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progression_name");
                int _cursorIndexOfCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "custom");
                int _cursorIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ord");
                ChordProgression _result = null;
                if (_stmt.step()) {
                    Long _tmpId = _stmt.isNull(_cursorIndexOfId) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfId));
                    Long _tmpServerId = _stmt.isNull(_cursorIndexOfServerId) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfServerId));
                    String _tmpName = _stmt.getText(_cursorIndexOfName);
                    // custom is read as an integer and any nonzero value maps to true, so 1 and 2
                    // both give true.
                    int _tmp = (int) _stmt.getLong(_cursorIndexOfCustom);
                    boolean _tmpCustom = _tmp != 0;
                    int _tmpOrder = (int) _stmt.getLong(_cursorIndexOfOrder);
                    _result = new ChordProgression(_tmpId, _tmpServerId, _tmpName, _tmpCustom, _tmpOrder);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    /**
     * Emits every element of one progression, each paired with its chord unit and optional scale
     * unit, and re-queries when chord_progression_element or unit changes. The list holds
     * app.course.ChordProgressionElement, not the app.course2 type the adapter writes. The SQL has
     * no ORDER BY, so rows arrive in whatever order SQLite returns them.
     */
    @Override
    public Flow observeList(final long progressionId) {
        return FlowUtil.createFlow(this.db, false, new String[]{"chord_progression_element", "unit"}, __connection -> {
            String _sql = "SELECT cpe.progression_id, cpe.modulated_on_step, cpe.custom, cpe.step_ordinal, cpe.ord, chord._id as chord__id, chord.name as chord_name, chord.short_name as chord_short_name, chord.data as chord_data, chord.type as chord_type, chord.ord as chord_ord, chord.server_id as chord_server_id, scale._id as scale__id, scale.name as scale_name, scale.short_name as scale_short_name, scale.data as scale_data, scale.type as scale_type, scale.ord as scale_ord, scale.server_id as scale_server_id FROM chord_progression_element cpe left join unit as chord on chord._id == cpe.chord_id left join unit as scale on scale._id == cpe.scale_id where progression_id = ?";
            SQLiteStatement _stmt = ((SQLiteConnection) __connection).prepare(_sql);
            try {
                _stmt.bindLong(1, progressionId);
                // Indices are fixed positions in the SELECT list, not name lookups. Positions 0 to
                // 4 are element columns, 5 to 11 the chord join and 12 to 18 the scale join.
                // Reordering or adding a selected column shifts these positions, and the change
                // must be mirrored here.
                int _cursorIndexOfProgressionId = 0;
                int _cursorIndexOfModulatedOnStep = 1;
                int _cursorIndexOfCustom = 2;
                int _cursorIndexOfStepOrdinal = 3;
                int _cursorIndexOfOrder = 4;
                int _cursorIndexOfId = 5;
                int _cursorIndexOfName = 6;
                int _cursorIndexOfShortName = 7;
                int _cursorIndexOfData = 8;
                int _cursorIndexOfExerciseType = 9;
                int _cursorIndexOfOrder2 = 10;
                int _cursorIndexOfServerId = 11;
                int _cursorIndexOfId2 = 12;
                int _cursorIndexOfName2 = 13;
                int _cursorIndexOfShortName2 = 14;
                int _cursorIndexOfData2 = 15;
                int _cursorIndexOfExerciseType2 = 16;
                int _cursorIndexOfOrder3 = 17;
                int _cursorIndexOfServerId2 = 18;
                List<app.course.ChordProgressionElement> _result = new ArrayList<>();
                while (_stmt.step()) {
                    // chord starts null and receives the scale unit only when the scale join
                    // matched; the chord unit itself goes into chord2.
                    UnitDto chord = null;
                    long _tmpProgressionId = _stmt.getLong(_cursorIndexOfProgressionId);
                    Integer _tmpModulatedOnStep = _stmt.isNull(_cursorIndexOfModulatedOnStep) ? null : Integer.valueOf((int) _stmt.getLong(_cursorIndexOfModulatedOnStep));
                    int _tmp = (int) _stmt.getLong(_cursorIndexOfCustom);
                    boolean _tmpCustom = _tmp != 0;
                    int _tmpStepOrdinal = (int) _stmt.getLong(_cursorIndexOfStepOrdinal);
                    int _tmpOrder = (int) _stmt.getLong(_cursorIndexOfOrder);
                    // The chord side is read with no NULL check on _id or name, so each element is
                    // expected to have a unit row for its chord_id.
                    long _tmpId = _stmt.getLong(_cursorIndexOfId);
                    String _tmpName = _stmt.getText(_cursorIndexOfName);
                    String _tmpShortName = _stmt.isNull(_cursorIndexOfShortName) ? null : _stmt.getText(_cursorIndexOfShortName);
                    UnitData _tmpData = ByteWrapperConverter.fromBytes(_stmt.getBlob(_cursorIndexOfData));
                    int _tmp2 = (int) _stmt.getLong(_cursorIndexOfExerciseType);
                    ExerciseType _tmpExerciseType = ModeOrdinalConverter.fromOrdinal(_tmp2);
                    int _tmpOrder2 = (int) _stmt.getLong(_cursorIndexOfOrder2);
                    Long _tmpServerId = _stmt.isNull(_cursorIndexOfServerId) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfServerId));
                    UnitDto chord2 = new UnitDto(_tmpId, _tmpName, _tmpShortName, _tmpExerciseType, _tmpData, _tmpServerId, _tmpOrder2);
                    // The scale join is optional: only build it when any of its columns is set.
                    if (!_stmt.isNull(_cursorIndexOfId2) || !_stmt.isNull(_cursorIndexOfName2) || !_stmt.isNull(_cursorIndexOfShortName2) || !_stmt.isNull(_cursorIndexOfData2) || !_stmt.isNull(_cursorIndexOfExerciseType2) || !_stmt.isNull(_cursorIndexOfOrder3) || !_stmt.isNull(_cursorIndexOfServerId2)) {
                        // Example: an element whose scale_id is NULL matches no unit in the left
                        // join, so all seven scale columns are NULL, this block is skipped and the
                        // element gets a null scale.
                        long _tmpId2 = _stmt.getLong(_cursorIndexOfId2);
                        String _tmpName2 = _stmt.getText(_cursorIndexOfName2);
                        String _tmpShortName2 = _stmt.isNull(_cursorIndexOfShortName2) ? null : _stmt.getText(_cursorIndexOfShortName2);
                        UnitData _tmpData2 = ByteWrapperConverter.fromBytes(_stmt.getBlob(_cursorIndexOfData2));
                        int _tmp3 = (int) _stmt.getLong(_cursorIndexOfExerciseType2);
                        ExerciseType _tmpExerciseType2 = ModeOrdinalConverter.fromOrdinal(_tmp3);
                        int _tmpOrder3 = (int) _stmt.getLong(_cursorIndexOfOrder3);
                        Long _tmpServerId2 = _stmt.isNull(_cursorIndexOfServerId2) ? null : Long.valueOf(_stmt.getLong(_cursorIndexOfServerId2));
                        chord = new UnitDto(_tmpId2, _tmpName2, _tmpShortName2, _tmpExerciseType2, _tmpData2, _tmpServerId2, _tmpOrder3);
                    }
                    // Constructor order is progression id, chord unit (chord2), scale unit (chord,
                    // possibly null), modulated step, step ordinal, order, custom.
                    _result.add(new app.course.ChordProgressionElement(_tmpProgressionId, chord2, chord, _tmpModulatedOnStep, _tmpStepOrdinal, _tmpOrder, _tmpCustom));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }
}
