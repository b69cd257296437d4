/*
 * Reads and writes chord-progression data through Room. It covers the chord_progression table, the
 * chord_progression_extension rows keyed by exercise, the exercise_chord_progression link rows
 * that tie exercises to progressions, and progression elements joined with their chord and scale
 * units. Most methods hand a lambda to DBUtil, which supplies the connection. The two booleans
 * choose either read-only access with no transaction (true, false) or a writable transaction
 * (false, true). Inserts go through two adapters built once in the constructor, the replace
 * methods wrap inherited SessionDao logic in a suspending transaction, and observeItems returns a
 * Flow.
 */
package app.data.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.data.converters.ByteWrapperConverter;
import app.data.converters.ExtensionTypeConverter;
import app.data.converters.ModeOrdinalConverter;

import app.course.ChordProgressionElement;
import app.course.UnitDto;

import app.course2.ChordProgression;
import app.course2.ExerciseToChordProgression;
import app.course2.ExtensionChordProgression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

public final class ChordProgressionDao extends SessionDao {
    private final RoomDatabase database;
    /**
     * Binds ExtensionChordProgression rows. With INSERT OR ABORT, a row that hits a constraint
     * fails the statement with an exception instead of overwriting the stored row.
     */
    private final EntityInsertAdapter extensionInserter;
    /**
     * Writes (exercise_id, progression_id) link rows, also with INSERT OR ABORT, so a pair that
     * clashes with a constraint throws rather than replacing.
     */
    private final EntityInsertAdapter linkInserter;

    /**
     * The constructor only prepares SQL text and binding code; no statement runs until insertItem
     * or insertItems passes an adapter a connection.
     */
    public ChordProgressionDao(final RoomDatabase appDatabase) {
        this.database = appDatabase;
        this.extensionInserter = new EntityInsertAdapter() {
            @Override
            protected void bind(SQLiteStatement sqliteStatement, Object entity) {
                // Room hands the entity over as Object, so the cast requires that only
                // ExtensionChordProgression values reach this adapter; any other type throws
                // ClassCastException.
                bindEntity(sqliteStatement, (ExtensionChordProgression) entity);
            }

            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `chord_progression_extension` (`_id`,`exercise_id`,`deep_root`,`inversion_type`,`custom`,`is_course`) VALUES (?,?,?,?,?,?)";
            }

            protected void bindEntity(SQLiteStatement sqliteStatement, ExtensionChordProgression entity) {
                // An entity with no id yet binds SQL NULL for _id, so the table's own key rules
                // decide the stored value.
                if (entity.getId() == null) {
                    sqliteStatement.bindNull(1);
                } else {
                    sqliteStatement.bindLong(1, entity.getId());
                }
                sqliteStatement.bindLong(2, entity.getExerciseId());
                // Booleans are stored as the integers 1 or 0, here and in parameters 5 and 6;
                // updateById turns any nonzero value back into true.
                sqliteStatement.bindLong(3, (long) (entity.isDeepRoot() ? 1 : 0));
                ExtensionTypeConverter extensionTypeConverter = ExtensionTypeConverter.INSTANCE;
                // The inversion type is stored as the integer from
                // ExtensionTypeConverter.toOrdinal, and updateById reverses it with fromOrdinal,
                // so the two conversions must stay inverse to each other.
                sqliteStatement.bindLong(4, (long) ExtensionTypeConverter.toOrdinal(entity.getInversionType()));
                sqliteStatement.bindLong(5, (long) (entity.isCustom() ? 1 : 0));
                sqliteStatement.bindLong(6, (long) (entity.isCourse() ? 1 : 0));
            }
        };
        this.linkInserter = new EntityInsertAdapter() {
            @Override
            protected void bind(SQLiteStatement sqliteStatement, Object entity) {
                // The same cast rule holds: only ExerciseToChordProgression values may be passed
                // to this adapter.
                bindEntity(sqliteStatement, (ExerciseToChordProgression) entity);
            }

            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `exercise_chord_progression` (`exercise_id`,`progression_id`) VALUES (?,?)";
            }

            protected void bindEntity(SQLiteStatement sqliteStatement, ExerciseToChordProgression entity) {
                // Parameters follow the column list, with the exercise id in position 1 and the
                // progression id in position 2.
                sqliteStatement.bindLong(1, entity.getExerciseId());
                sqliteStatement.bindLong(2, entity.getProgressionId());
            }
        };
    }

    @Override
    public Object findById(final long id, Continuation<? super Long> $completion) {
        // Counts the link rows whose progression_id equals id, read-only and with no transaction.
        // For example, progression 5 linked from exercises 1 and 2 yields 2, and an unlinked
        // progression yields 0.
        return DBUtil.performSuspending(this.database, true, false, new Function1<SQLiteConnection, Long>() {
            public Long invoke(SQLiteConnection _connection) {
                Long count = 0L;
                SQLiteStatement _stmt = _connection.prepare("select count(*) from exercise_chord_progression where progression_id = ?");
                try {
                    _stmt.bindLong(1, id);
                    // count(*) always returns one row, so the 0 default only remains if step
                    // reports no row at all.
                    if (_stmt.step()) {
                        count = Long.valueOf(_stmt.getLong(0));
                    }
                    return count;
                } finally {
                    // Closing in finally releases the prepared statement even when binding or
                    // reading throws; every query in this class follows the same pattern.
                    _stmt.close();
                }
            }
        }, $completion);
    }

    /**
     * Needs a connection that is already inside a DBUtil block. It inserts every list element with
     * one prepared statement and returns null only to satisfy the Function1 result type.
     */
    private Object insertLinksInTx(List<ExerciseToChordProgression> list, SQLiteConnection _connection) {
        this.linkInserter.insert(_connection, list);
        return null;
    }

    /**
     * Returns the row id the adapter reports for the newly inserted extension row.
     */
    private Long insertExtensionInTx(ExtensionChordProgression entity, SQLiteConnection _connection) {
        return this.extensionInserter.insertAndReturnId(_connection, entity);
    }

    @Override
    public void deleteById(long exerciseId) {
        // Removes the extension rows owned by the given exercise, matched on exercise_id and not
        // on their own _id, inside a writable transaction; finding no matching row is not an
        // error.
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Object>() {
            public Object invoke(SQLiteConnection _connection) {
                SQLiteStatement _stmt = _connection.prepare("DELETE FROM chord_progression_extension where exercise_id = ?");
                try {
                    _stmt.bindLong(1, exerciseId);
                    _stmt.step();
                    return null;
                } finally {
                    _stmt.close();
                }
            }
        });
    }

    @Override
    public void deleteByOwnerId(long exerciseId) {
        // Removes only the exercise's link rows; the progressions they pointed to stay in
        // chord_progression.
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Object>() {
            public Object invoke(SQLiteConnection _connection) {
                SQLiteStatement _stmt = _connection.prepare("DELETE FROM exercise_chord_progression where exercise_id = ?");
                try {
                    _stmt.bindLong(1, exerciseId);
                    _stmt.step();
                    return null;
                } finally {
                    _stmt.close();
                }
            }
        });
    }

    /**
     * Goes through super on purpose, because this.replaceItems wraps its work in a new transaction
     * and would call back into this helper without end.
     */
    private Object replaceLinksInTx(long exerciseId, List<ExerciseToChordProgression> list, Continuation<? super Unit> continuation) {
        return super.replaceItems(exerciseId, list, continuation);
    }

    @Override
    public Object getCountSince(long preId, Continuation<? super Unit> $completion) {
        // Deletes the chord_progression row whose _id is preId and completes with Unit; link rows
        // that still name that progression are not touched by this statement.
        return DBUtil.performSuspending(this.database, false, true, new Function1<SQLiteConnection, Unit>() {
            public Unit invoke(SQLiteConnection _connection) {
                SQLiteStatement _stmt = _connection.prepare("delete from chord_progression where _id = ?");
                try {
                    _stmt.bindLong(1, preId);
                    _stmt.step();
                    return Unit.INSTANCE;
                } finally {
                    _stmt.close();
                }
            }
        }, $completion);
    }

    @Override
    public long insertItem(final ExtensionChordProgression exerciseOwner) {
        // performBlocking hands back the lambda result as a generic object, so it is read through
        // Number; the value is the id from insertExtensionInTx.
        return ((Number) DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Long>() {
            public Long invoke(SQLiteConnection it) {
                return ChordProgressionDao.this.insertExtensionInTx(exerciseOwner, it);
            }
        })).longValue();
    }

    @Override
    public void insertItems(final List<ExerciseToChordProgression> items) {
        // All links go in one transaction, so an insert that aborts on any pair rolls back the
        // pairs already written in this call.
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Object>() {
            public Object invoke(SQLiteConnection it) {
                return ChordProgressionDao.this.insertLinksInTx(items, it);
            }
        });
    }

    /**
     * Returns the shared immutable empty list from Collections; adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public Object getSumForId(final long exerciseId, Continuation<? super List<? extends ChordProgression>> $completion) {
        // Starts from the exercise's link rows and left-joins the progressions, so each link row
        // yields one result even when its progression row is missing. Such a result reads a null
        // id and a null server id.
        return DBUtil.performSuspending(this.database, true, false, new Function1<SQLiteConnection, List<? extends ChordProgression>>() {
            public List<? extends ChordProgression> invoke(SQLiteConnection _connection) {
                SQLiteStatement _stmt = _connection.prepare("SELECT cp.* FROM exercise_chord_progression ecp left join chord_progression cp on ecp.progression_id = cp._id where ecp.exercise_id = ?");
                try {
                    _stmt.bindLong(1, exerciseId);
                    // Column positions are looked up by name once, before the loop; a missing
                    // column throws here, even when the query returns no rows.
                    int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                    int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
                    int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progression_name");
                    int _columnIndexOfCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "custom");
                    int _columnIndexOfOrd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ord");
                    ArrayList arrayList = new ArrayList();
                    while (_stmt.step()) {
                        Long serverId = null;
                        Long id = _stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId));
                        if (!_stmt.isNull(_columnIndexOfServerId)) {
                            serverId = Long.valueOf(_stmt.getLong(_columnIndexOfServerId));
                        }
                        String name = _stmt.getText(_columnIndexOfName);
                        // custom is read as an integer, and any nonzero value means true; ord is
                        // narrowed from long to int.
                        arrayList.add(new ChordProgression(id, serverId, name, ((int) _stmt.getLong(_columnIndexOfCustom)) != 0, (int) _stmt.getLong(_columnIndexOfOrd)));
                    }
                    return arrayList;
                } finally {
                    _stmt.close();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateById(final long id, Continuation<? super ExtensionChordProgression> $completion) {
        // Looks up the extension by its exercise_id, not by its own _id, and completes with null
        // when the exercise has none.
        return DBUtil.performSuspending(this.database, true, false, new Function1<SQLiteConnection, ExtensionChordProgression>() {
            public ExtensionChordProgression invoke(SQLiteConnection _connection) {
                SQLiteStatement _stmt = _connection.prepare("SELECT * FROM chord_progression_extension where exercise_id = ?");
                try {
                    _stmt.bindLong(1, id);
                    int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                    int _columnIndexOfExerciseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exercise_id");
                    int _columnIndexOfDeepRoot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deep_root");
                    int _columnIndexOfInversionType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "inversion_type");
                    int _columnIndexOfCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "custom");
                    int _columnIndexOfIsCourse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_course");
                    ExtensionChordProgression _result = null;
                    // Only the first matching row is read; if several extensions share an
                    // exercise_id, the others are ignored.
                    if (_stmt.step()) {
                        Long rowId = _stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId));
                        _result = new ExtensionChordProgression(rowId, _stmt.getLong(_columnIndexOfExerciseId), ((int) _stmt.getLong(_columnIndexOfDeepRoot)) != 0, ExtensionTypeConverter.fromOrdinal((int) _stmt.getLong(_columnIndexOfInversionType)), ((int) _stmt.getLong(_columnIndexOfCustom)) != 0, ((int) _stmt.getLong(_columnIndexOfIsCourse)) != 0);
                    }
                    return _result;
                } finally {
                    _stmt.close();
                }
            }
        }, $completion);
    }

    @Override
    public Object getStatusById(final long id, Continuation<? super List<? extends ChordProgressionElement>> $completion) {
        // Returns every element of one progression. Each element carries its chord unit and an
        // optional scale unit, both from left joins on the unit table.
        return DBUtil.performSuspending(this.database, true, false, new Function1<SQLiteConnection, List<? extends ChordProgressionElement>>() {
            public List<? extends ChordProgressionElement> invoke(SQLiteConnection _connection) {
                SQLiteStatement _stmt = _connection.prepare("SELECT cpe.progression_id, cpe.modulated_on_step, cpe.custom, cpe.step_ordinal, cpe.ord, chord._id as chord__id, chord.name as chord_name, chord.short_name as chord_short_name, chord.data as chord_data, chord.type as chord_type, chord.ord as chord_ord, chord.server_id as chord_server_id, scale._id as scale__id, scale.name as scale_name, scale.short_name as scale_short_name, scale.data as scale_data, scale.type as scale_type, scale.ord as scale_ord, scale.server_id as scale_server_id FROM chord_progression_element cpe left join unit as chord on chord._id == cpe.chord_id left join unit as scale on scale._id == cpe.scale_id where progression_id = ?");
                try {
                    _stmt.bindLong(1, id);
                    ArrayList arrayList = new ArrayList();
                    while (_stmt.step()) {
                        // Columns are read by position, so the order of the SELECT list is part of
                        // the contract. Positions 0–4 hold element fields, 5–11 the chord unit and
                        // 12–18 the scale unit. UnitDto takes the type (9 or 16) before the data
                        // blob (8 or 15).
                        long progressionId = _stmt.getLong(0);
                        // A NULL modulated_on_step stays null and does not become 0.
                        Integer modulatedOnStep = _stmt.isNull(1) ? null : Integer.valueOf((int) _stmt.getLong(1));
                        // custom starts as true and is cleared only when the stored integer is
                        // exactly 0.
                        boolean custom = true;
                        if (((int) _stmt.getLong(2)) == 0) {
                            custom = false;
                        }
                        // the scale unit is absent when every scale column of the left join is null
                        ChordProgressionElement chordProgressionElement = new ChordProgressionElement(progressionId, new UnitDto(_stmt.getLong(5), _stmt.getText(6), _stmt.isNull(7) ? null : _stmt.getText(7), ModeOrdinalConverter.fromOrdinal((int) _stmt.getLong(9)), ByteWrapperConverter.fromBytes(_stmt.getBlob(8)), _stmt.isNull(11) ? null : Long.valueOf(_stmt.getLong(11)), (int) _stmt.getLong(10)), (_stmt.isNull(12) && _stmt.isNull(13) && _stmt.isNull(14) && _stmt.isNull(15) && _stmt.isNull(16) && _stmt.isNull(17) && _stmt.isNull(18)) ? null : new UnitDto(_stmt.getLong(12), _stmt.getText(13), _stmt.isNull(14) ? null : _stmt.getText(14), ModeOrdinalConverter.fromOrdinal((int) _stmt.getLong(16)), ByteWrapperConverter.fromBytes(_stmt.getBlob(15)), _stmt.isNull(18) ? null : Long.valueOf(_stmt.getLong(18)), (int) _stmt.getLong(17)), modulatedOnStep, (int) _stmt.getLong(3), (int) _stmt.getLong(4), custom);
                        arrayList.add(chordProgressionElement);
                    }
                    return arrayList;
                } finally {
                    _stmt.close();
                }
            }
        }, $completion);
    }

    @Override
    public List<ExerciseToChordProgression> getItemsById(final long exerciseOwner) {
        // Blocking read of one exercise's link rows for callers outside a coroutine; it returns an
        // empty list when the exercise has no links.
        return DBUtil.performBlocking(this.database, true, false, new Function1<SQLiteConnection, List<ExerciseToChordProgression>>() {
            public List<ExerciseToChordProgression> invoke(SQLiteConnection _connection) {
                SQLiteStatement _stmt = _connection.prepare("SELECT * FROM exercise_chord_progression where exercise_id = ?");
                try {
                    _stmt.bindLong(1, exerciseOwner);
                    int _columnIndexOfExerciseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exercise_id");
                    int _columnIndexOfProgressionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progression_id");
                    ArrayList arrayList = new ArrayList();
                    while (_stmt.step()) {
                        arrayList.add(new ExerciseToChordProgression(_stmt.getLong(_columnIndexOfExerciseId), _stmt.getLong(_columnIndexOfProgressionId)));
                    }
                    return arrayList;
                } finally {
                    _stmt.close();
                }
            }
        });
    }

    @Override
    public Object getItemsByIds(final Set<Long> set, Continuation<? super List<? extends ChordProgression>> $completion) {
        // The IN list is built on each call because its length depends on the set. For example,
        // the set {3, 7} gives "in (?,?)", and the values are bound to indexes 1 and 2 in the
        // set's iteration order.
        StringBuilder _stringBuilder = new StringBuilder();
        // distinct folds a progression linked to several of the given exercises into one row; only
        // rows with custom = 0 are kept, sorted by ord.
        _stringBuilder.append("select distinct unit.* from exercise_chord_progression as eu inner join chord_progression as unit on eu.progression_id = unit._id where eu.exercise_id in (");
        // The set is read twice, once for its size here and once for binding below, so it must not
        // change between the two reads.
        StringUtil.appendPlaceholders(_stringBuilder, set.size());
        _stringBuilder.append(") and unit.custom = 0 order by unit.ord");
        String _sql = _stringBuilder.toString();
        return DBUtil.performSuspending(this.database, true, false, new Function1<SQLiteConnection, List<? extends ChordProgression>>() {
            public List<? extends ChordProgression> invoke(SQLiteConnection _connection) {
                SQLiteStatement _stmt = _connection.prepare(_sql);
                try {
                    int _argIndex = 1;
                    for (Long _item : set) {
                        _stmt.bindLong(_argIndex, _item);
                        _argIndex++;
                    }
                    int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                    int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
                    int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progression_name");
                    int _columnIndexOfCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "custom");
                    int _columnIndexOfOrd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ord");
                    ArrayList arrayList = new ArrayList();
                    while (_stmt.step()) {
                        Long serverId = null;
                        Long id = _stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId));
                        if (!_stmt.isNull(_columnIndexOfServerId)) {
                            serverId = Long.valueOf(_stmt.getLong(_columnIndexOfServerId));
                        }
                        String name = _stmt.getText(_columnIndexOfName);
                        arrayList.add(new ChordProgression(id, serverId, name, ((int) _stmt.getLong(_columnIndexOfCustom)) != 0, (int) _stmt.getLong(_columnIndexOfOrd)));
                    }
                    return arrayList;
                } finally {
                    _stmt.close();
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<ChordProgression>> observeItems() {
        // The Flow re-runs the query whenever Room reports a change to chord_progression; changes
        // to the link or extension tables do not trigger it.
        return FlowUtil.createFlow(this.database, false, new String[]{"chord_progression"}, new Function1<SQLiteConnection, List<ChordProgression>>() {
            public List<ChordProgression> invoke(SQLiteConnection _connection) {
                SQLiteStatement _stmt = _connection.prepare("select * from chord_progression order by ord");
                try {
                    int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                    int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
                    int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progression_name");
                    int _columnIndexOfCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "custom");
                    int _columnIndexOfOrd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ord");
                    ArrayList arrayList = new ArrayList();
                    while (_stmt.step()) {
                        Long serverId = null;
                        Long id = _stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId));
                        if (!_stmt.isNull(_columnIndexOfServerId)) {
                            serverId = Long.valueOf(_stmt.getLong(_columnIndexOfServerId));
                        }
                        String name = _stmt.getText(_columnIndexOfName);
                        arrayList.add(new ChordProgression(id, serverId, name, ((int) _stmt.getLong(_columnIndexOfCustom)) != 0, (int) _stmt.getLong(_columnIndexOfOrd)));
                    }
                    return arrayList;
                } finally {
                    _stmt.close();
                }
            }
        });
    }

    /**
     * Goes through super for the same reason as replaceLinksInTx, which avoids re-entering the
     * transactional override.
     */
    private Object replaceExtensionInTx(long exerciseId, ExtensionChordProgression extension, Continuation<? super Unit> continuation) {
        return super.replaceItem(exerciseId, extension, continuation);
    }

    @Override
    public Object replaceItem(final long exerciseId, final ExtensionChordProgression extension, Continuation<? super Unit> $completion) {
        // Runs the inherited replace logic as one suspending transaction, so its statements commit
        // together or all roll back if it throws.
        return DBUtil.performInTransactionSuspending(this.database, new Function1<Continuation<? super Unit>, Object>() {
            public Object invoke(Continuation<? super Unit> continuation) {
                return ChordProgressionDao.this.replaceExtensionInTx(exerciseId, extension, continuation);
            }
        }, $completion);
    }

    @Override
    public Object replaceItems(final long exerciseId, final List<ExerciseToChordProgression> extension, Continuation<? super Unit> $completion) {
        // Wraps the list version the same way: the inherited replaceItems for this exercise runs
        // as a single transaction.
        return DBUtil.performInTransactionSuspending(this.database, new Function1<Continuation<? super Unit>, Object>() {
            public Object invoke(Continuation<? super Unit> continuation) {
                return ChordProgressionDao.this.replaceLinksInTx(exerciseId, extension, continuation);
            }
        }, $completion);
    }
}
