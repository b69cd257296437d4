/*
 * Stores app.course2.Unit rows in the unit table and reads them back, alone or joined to exercises
 * through exercise_unit. Each public method hands a static lambda to Room's DBUtil, either
 * suspending or blocking, or to FlowUtil. Each lambda prepares one statement, binds its arguments,
 * steps through the rows and closes the statement in a finally block. Every full-row reader maps
 * columns the same way: nullable _id, server_id and short_name are guarded by isNull, type is
 * decoded by ModeOrdinalConverter, and data by ByteWrapperConverter. The only write of rows goes
 * through the shared insertAdapter.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;

import androidx.room.coroutines.FlowUtil;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteConnection;

import app.data.converters.ByteWrapperConverter;
import app.data.converters.ModeOrdinalConverter;

import app.course.UnitDto;

import app.course.model.UnitData;

import app.course2.Unit;

import app.training.ExerciseType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;


/**
 * Keeps Unit rows in unit. Each public method is tied to its lambda by the call inside it, not by
 * the lambda's name. deleteByTuning runs the delete in getCountByTuning$lambda$5, and
 * getCountByTuning runs the count in deleteByTuning$lambda$3. Read methods pass true, false to
 * DBUtil; write methods pass false, true.
 */
public final class UnitDaoImpl extends PracticeSessionDao {
    /**
     * Every statement and flow in this class runs against this database.
     */
    private final RoomDatabase database;
    /**
     * Built once in the constructor and used only by saveUnit, so each write reuses the same query
     * text and binding.
     */
    private final EntityInsertAdapter insertAdapter;

    public UnitDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter() {
            @Override
            protected void bind(androidx.sqlite.SQLiteStatement statement, Object entity) {
                // Casts to Unit, so an entity of any other type throws ClassCastException.
                bind(statement, (Unit) entity);
            }

            @Override
            protected String createQuery() {
                // The eight placeholders are bound by position, 1 to 8, in this column order. OR
                // REPLACE makes a row that clashes with an existing key replace it instead of
                // failing.
                return "INSERT OR REPLACE INTO `unit` (`_id`,`server_id`,`ord`,`name`,`short_name`,`can_be_used_in_progressions`,`type`,`data`) VALUES (?,?,?,?,?,?,?,?)";
            }

            protected void bind(androidx.sqlite.SQLiteStatement statement, Unit entity) {
                // A null id is bound as SQL NULL, not 0. server_id and short_name follow the same
                // pattern below.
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
                statement.bindLong(3, entity.getOrder());
                // name and order are bound without a null check, unlike the nullable columns
                // around them.
                statement.bindText(4, entity.getName());
                if (entity.getShortName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getShortName());
                }
                // Stored as 1 or 0. Readers treat any nonzero value as true.
                statement.bindLong(6, entity.isCanBeUsedInProgressions() ? 1L : 0L);
                ModeOrdinalConverter modeOrdinalConverter = ModeOrdinalConverter.INSTANCE;
                // The stored integer comes from toOrdinal, and every reader decodes it with
                // fromOrdinal, so the two must stay inverse for rows to read back as the same
                // type.
                statement.bindLong(7, ModeOrdinalConverter.toOrdinal(entity.getType()));
                ByteWrapperConverter byteWrapperConverter = ByteWrapperConverter.INSTANCE;
                // Serialized to a blob by toBytes. Every reader restores it with fromBytes.
                statement.bindBlob(8, ByteWrapperConverter.toBytes(entity.getData()));
            }
        };
    }

    /**
     * Counts exercise_unit rows whose unit_id matches, and is run by getCountByTuning. For a unit
     * linked to exercises 2 and 5 the result is 2. count(*) returns one row, and the 0 branch
     * covers a step that yields none.
     */
    public static Long deleteByTuning$lambda$3(long unitId, SQLiteConnection connection) {
        androidx.sqlite.SQLiteStatement statement = connection.prepare("select count(*) from exercise_unit where unit_id = ?");
        try {
            statement.bindLong(1, unitId);
            return statement.step() ? Long.valueOf(statement.getLong(0)) : Long.valueOf(0L);
        } finally {
            statement.close();
        }
    }

    /**
     * Run by deleteByTuning inside a write transaction. It removes at most the one unit row with
     * this _id and leaves exercise_unit untouched.
     */
    public static kotlin.Unit getCountByTuning$lambda$5(long id, SQLiteConnection connection) {
        // Returns Unit.INSTANCE whether or not a row with this _id existed.
        androidx.sqlite.SQLiteStatement statement = connection.prepare("delete from unit where _id = ?");
        try {
            statement.bindLong(1, id);
            statement.step();
            return kotlin.Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    /**
     * insertSession's reader returns all units of the given type sorted by ord. Column indexes are
     * looked up by name once, before the loop. getColumnIndexOrThrow throws if the table lacks a
     * column.
     */
    public static List insertSession$lambda$22(ExerciseType type, SQLiteConnection connection) {
        androidx.sqlite.SQLiteStatement statement = connection.prepare("select * from unit where unit.type = ? order by unit.ord");
        List list;
        try {
            statement.bindLong(1, ModeOrdinalConverter.toOrdinal(type));
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int serverIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_id");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int shortNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "short_name");
            int canBeUsedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "can_be_used_in_progressions");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int dataIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "data");
            list = new ArrayList<>();
            while (statement.step()) {
                // isNull is checked before getLong so that a NULL id or server_id stays null
                // instead of being read as a number.
                Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                Long serverId = statement.isNull(serverIdIndex) ? null : Long.valueOf(statement.getLong(serverIdIndex));
                // ord is read as a long and narrowed to int for the Unit constructor.
                int order = (int) statement.getLong(orderIndex);
                String name = statement.getText(nameIndex);
                String shortName = statement.isNull(shortNameIndex) ? null : statement.getText(shortNameIndex);
                boolean canBeUsed = (int) statement.getLong(canBeUsedIndex) != 0;
                ExerciseType exerciseType = ModeOrdinalConverter.fromOrdinal((int) statement.getLong(typeIndex));
                UnitData data = ByteWrapperConverter.fromBytes(statement.getBlob(dataIndex));
                list.add(new Unit(id, serverId, order, name, shortName, canBeUsed, exerciseType, data));
            }
        } finally {
            statement.close();
        }
        return list;
    }

    /**
     * updateSession's reader runs the same query with the same mapping as insertSession$lambda$22
     * and insertSessions$lambda$15, so a schema change must reach all three.
     */
    public static List updateSession$lambda$23(ExerciseType type, SQLiteConnection connection) {
        androidx.sqlite.SQLiteStatement statement = connection.prepare("select * from unit where unit.type = ? order by unit.ord");
        List list;
        try {
            statement.bindLong(1, ModeOrdinalConverter.toOrdinal(type));
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int serverIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_id");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int shortNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "short_name");
            int canBeUsedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "can_be_used_in_progressions");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int dataIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "data");
            list = new ArrayList<>();
            while (statement.step()) {
                Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                Long serverId = statement.isNull(serverIdIndex) ? null : Long.valueOf(statement.getLong(serverIdIndex));
                int order = (int) statement.getLong(orderIndex);
                String name = statement.getText(nameIndex);
                String shortName = statement.isNull(shortNameIndex) ? null : statement.getText(shortNameIndex);
                boolean canBeUsed = (int) statement.getLong(canBeUsedIndex) != 0;
                ExerciseType exerciseType = ModeOrdinalConverter.fromOrdinal((int) statement.getLong(typeIndex));
                UnitData data = ByteWrapperConverter.fromBytes(statement.getBlob(dataIndex));
                list.add(new Unit(id, serverId, order, name, shortName, canBeUsed, exerciseType, data));
            }
        } finally {
            statement.close();
        }
        return list;
    }

    /**
     * The lambda body for setSessionSummary, delegating to saveUnit on the connection DBUtil
     * supplies.
     */
    public static Object insertUnit$lambda$0(UnitDaoImpl unitDaoImpl, Unit unit, SQLiteConnection connection) {
        return unitDaoImpl.saveUnit(unit, connection);
    }

    // No type converters are required by this DAO.
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Inserts one Unit through the adapter. The null return only fills the lambda's Object result.
     */
    private Object saveUnit(Unit unit, SQLiteConnection connection) {
        this.insertAdapter.insert(connection, unit);
        return null;
    }

    @Override
    public Object deleteByTuning(long id, kotlin.coroutines.Continuation continuation) {
        return androidx.room.util.DBUtil.performSuspending(this.database, false, true, connection -> getCountByTuning$lambda$5(id, (SQLiteConnection) connection), continuation);
    }

    @Override
    public Object deleteSession(long id, kotlin.coroutines.Continuation continuation) {
        return androidx.room.util.DBUtil.performSuspending(this.database, true, false, connection -> deleteSession$lambda$6(id, (SQLiteConnection) connection), continuation);
    }

    /**
     * Reads at most one row, using if rather than while. unit stays null when the id matches
     * nothing, and that null is the result.
     */
    public static Unit deleteSession$lambda$6(long id, SQLiteConnection connection) {
        androidx.sqlite.SQLiteStatement statement = connection.prepare("select * from unit where unit._id = ?");
        Unit unit;
        try {
            statement.bindLong(1, id);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int serverIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_id");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int shortNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "short_name");
            int canBeUsedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "can_be_used_in_progressions");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int dataIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "data");
            unit = null;
            if (statement.step()) {
                Long unitId = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                Long serverId = statement.isNull(serverIdIndex) ? null : Long.valueOf(statement.getLong(serverIdIndex));
                int order = (int) statement.getLong(orderIndex);
                String name = statement.getText(nameIndex);
                String shortName = statement.isNull(shortNameIndex) ? null : statement.getText(shortNameIndex);
                boolean canBeUsed = (int) statement.getLong(canBeUsedIndex) != 0;
                ExerciseType exerciseType = ModeOrdinalConverter.fromOrdinal((int) statement.getLong(typeIndex));
                UnitData data = ByteWrapperConverter.fromBytes(statement.getBlob(dataIndex));
                unit = new Unit(unitId, serverId, order, name, shortName, canBeUsed, exerciseType, data);
            }
        } finally {
            statement.close();
        }
        return unit;
    }

    @Override
    public Object deleteSessions(Set set, kotlin.coroutines.Continuation continuation) {
        StringBuilder builder = new StringBuilder();
        builder.append("select distinct unit._id, unit.name, unit.short_name, unit.data, unit.type, unit.ord, unit.server_id from exercise_unit as eu inner join unit as unit on eu.unit_id = unit._id where eu.exercise_id in (");
        StringUtil.appendPlaceholders(builder, set.size());
        String query = builder.append(") order by unit.ord").toString();
        return androidx.room.util.DBUtil.performSuspending(this.database, true, false, connection -> deleteSession$lambda$8(query, set, (SQLiteConnection) connection), continuation);
    }

    /**
     * Binds the elements in iteration order starting at index 1, and each must be a Long or the
     * cast throws. DISTINCT makes a unit linked to several of the given exercises appear once.
     * Rows become UnitDto, and can_be_used_in_progressions is not selected.
     */
    public static List deleteSession$lambda$8(String query, Set set, SQLiteConnection connection) {
        androidx.sqlite.SQLiteStatement statement = connection.prepare(query);
        List list;
        try {
            Iterator iterator = set.iterator();
            int index = 1;
            while (iterator.hasNext()) {
                statement.bindLong(index, (Long) iterator.next());
                index++;
            }
            list = new ArrayList<>();
            while (statement.step()) {
                // Columns are read by their position in the select list.
                long id = statement.getLong(0);
                String name = statement.getText(1);
                Long serverId = null;
                String shortName = statement.isNull(2) ? null : statement.getText(2);
                UnitData data = ByteWrapperConverter.fromBytes(statement.getBlob(3));
                ExerciseType exerciseType = ModeOrdinalConverter.fromOrdinal((int) statement.getLong(4));
                int order = (int) statement.getLong(5);
                // serverId stays null unless column 6 holds a value, and is boxed on assignment.
                if (!statement.isNull(6)) {
                    serverId = statement.getLong(6);
                }
                // The UnitDto constructor takes its arguments in a different order from the select
                // list, for example with type before data.
                list.add(new UnitDto(id, name, shortName, exerciseType, data, serverId, order));
            }
        } finally {
            statement.close();
        }
        return list;
    }

    @Override
    public Object getCountByTuning(long unitId, kotlin.coroutines.Continuation continuation) {
        return androidx.room.util.DBUtil.performSuspending(this.database, true, false, connection -> deleteByTuning$lambda$3(unitId, (SQLiteConnection) connection), continuation);
    }

    @Override
    public Object getSession(long exerciseId, kotlin.coroutines.Continuation continuation) {
        return androidx.room.util.DBUtil.performSuspending(this.database, true, false, connection -> getSession$lambda$10(exerciseId, (SQLiteConnection) connection), continuation);
    }

    /**
     * unit.* columns are resolved by name after the join. Without DISTINCT, a unit linked twice to
     * the same exercise appears twice. An exercise with no links yields an empty list.
     */
    public static List getSession$lambda$10(long exerciseId, SQLiteConnection connection) {
        androidx.sqlite.SQLiteStatement statement = connection.prepare("select unit.* from exercise_unit as eu inner join unit as unit on eu.unit_id = unit._id where eu.exercise_id = ? order by unit.ord");
        List list;
        try {
            statement.bindLong(1, exerciseId);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int serverIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_id");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int shortNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "short_name");
            int canBeUsedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "can_be_used_in_progressions");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int dataIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "data");
            list = new ArrayList<>();
            while (statement.step()) {
                Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                Long serverId = statement.isNull(serverIdIndex) ? null : Long.valueOf(statement.getLong(serverIdIndex));
                int order = (int) statement.getLong(orderIndex);
                String name = statement.getText(nameIndex);
                String shortName = statement.isNull(shortNameIndex) ? null : statement.getText(shortNameIndex);
                boolean canBeUsed = (int) statement.getLong(canBeUsedIndex) != 0;
                ExerciseType exerciseType = ModeOrdinalConverter.fromOrdinal((int) statement.getLong(typeIndex));
                UnitData data = ByteWrapperConverter.fromBytes(statement.getBlob(dataIndex));
                list.add(new Unit(id, serverId, order, name, shortName, canBeUsed, exerciseType, data));
            }
        } finally {
            statement.close();
        }
        return list;
    }

    @Override
    public List getSessionsByTuning(long exerciseId) {
        // Runs the same query as getSession, but through DBUtil.performBlocking with no
        // Continuation, and returns the list directly.
        return (List) androidx.room.util.DBUtil.performBlocking(this.database, true, false, connection -> getSessionsByTuning$lambda$11(exerciseId, (SQLiteConnection) connection));
    }

    /**
     * Same query and mapping as getSession$lambda$10, so the two must change together.
     */
    public static List getSessionsByTuning$lambda$11(long exerciseId, SQLiteConnection connection) {
        androidx.sqlite.SQLiteStatement statement = connection.prepare("select unit.* from exercise_unit as eu inner join unit as unit on eu.unit_id = unit._id where eu.exercise_id = ? order by unit.ord");
        List list;
        try {
            statement.bindLong(1, exerciseId);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int serverIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_id");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int shortNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "short_name");
            int canBeUsedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "can_be_used_in_progressions");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int dataIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "data");
            list = new ArrayList<>();
            while (statement.step()) {
                Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                Long serverId = statement.isNull(serverIdIndex) ? null : Long.valueOf(statement.getLong(serverIdIndex));
                int order = (int) statement.getLong(orderIndex);
                String name = statement.getText(nameIndex);
                String shortName = statement.isNull(shortNameIndex) ? null : statement.getText(shortNameIndex);
                boolean canBeUsed = (int) statement.getLong(canBeUsedIndex) != 0;
                ExerciseType exerciseType = ModeOrdinalConverter.fromOrdinal((int) statement.getLong(typeIndex));
                UnitData data = ByteWrapperConverter.fromBytes(statement.getBlob(dataIndex));
                list.add(new Unit(id, serverId, order, name, shortName, canBeUsed, exerciseType, data));
            }
        } finally {
            statement.close();
        }
        return list;
    }

    @Override
    public Object insertSession(ExerciseType type, kotlin.coroutines.Continuation continuation) {
        return androidx.room.util.DBUtil.performSuspending(this.database, true, false, connection -> insertSession$lambda$22(type, (SQLiteConnection) connection), continuation);
    }

    @Override
    public Object insertSessions(List list, kotlin.coroutines.Continuation continuation) {
        StringBuilder builder = new StringBuilder();
        builder.append("select * from unit where unit._id IN (");
        StringUtil.appendPlaceholders(builder, list.size());
        String query = builder.append(") order by unit.ord").toString();
        return androidx.room.util.DBUtil.performSuspending(this.database, true, false, connection -> resetById$lambda$19(query, list, (SQLiteConnection) connection), continuation);
    }

    /**
     * Ids are bound in list order, but the rows come back sorted by ord, not in list order. Ids
     * with no row are simply absent from the result.
     */
    public static List resetById$lambda$19(String query, List ids, SQLiteConnection connection) {
        androidx.sqlite.SQLiteStatement statement = connection.prepare(query);
        List list;
        try {
            Iterator iterator = ids.iterator();
            int index = 1;
            while (iterator.hasNext()) {
                statement.bindLong(index, (Long) iterator.next());
                index++;
            }
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int serverIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_id");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int shortNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "short_name");
            int canBeUsedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "can_be_used_in_progressions");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int dataIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "data");
            list = new ArrayList<>();
            while (statement.step()) {
                Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                Long serverId = statement.isNull(serverIdIndex) ? null : Long.valueOf(statement.getLong(serverIdIndex));
                int order = (int) statement.getLong(orderIndex);
                String name = statement.getText(nameIndex);
                String shortName = statement.isNull(shortNameIndex) ? null : statement.getText(shortNameIndex);
                boolean canBeUsed = (int) statement.getLong(canBeUsedIndex) != 0;
                ExerciseType exerciseType = ModeOrdinalConverter.fromOrdinal((int) statement.getLong(typeIndex));
                UnitData data = ByteWrapperConverter.fromBytes(statement.getBlob(dataIndex));
                list.add(new Unit(id, serverId, order, name, shortName, canBeUsed, exerciseType, data));
            }
        } finally {
            statement.close();
        }
        return list;
    }

    @Override
    public kotlinx.coroutines.flow.Flow observeSessions(ExerciseType type) {
        return FlowUtil.createFlow(this.database, false, new String[]{"unit"}, connection -> insertSessions$lambda$15(type, (SQLiteConnection) connection));
    }

    /**
     * observeSessions' reader, identical in query and mapping to the other two type readers.
     */
    public static List insertSessions$lambda$15(ExerciseType type, SQLiteConnection connection) {
        androidx.sqlite.SQLiteStatement statement = connection.prepare("select * from unit where unit.type = ? order by unit.ord");
        List list;
        try {
            statement.bindLong(1, ModeOrdinalConverter.toOrdinal(type));
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int serverIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_id");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int shortNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "short_name");
            int canBeUsedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "can_be_used_in_progressions");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int dataIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "data");
            list = new ArrayList<>();
            while (statement.step()) {
                Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                Long serverId = statement.isNull(serverIdIndex) ? null : Long.valueOf(statement.getLong(serverIdIndex));
                int order = (int) statement.getLong(orderIndex);
                String name = statement.getText(nameIndex);
                String shortName = statement.isNull(shortNameIndex) ? null : statement.getText(shortNameIndex);
                boolean canBeUsed = (int) statement.getLong(canBeUsedIndex) != 0;
                ExerciseType exerciseType = ModeOrdinalConverter.fromOrdinal((int) statement.getLong(typeIndex));
                UnitData data = ByteWrapperConverter.fromBytes(statement.getBlob(dataIndex));
                list.add(new Unit(id, serverId, order, name, shortName, canBeUsed, exerciseType, data));
            }
        } finally {
            statement.close();
        }
        return list;
    }

    /**
     * Blocks the caller on a writable connection inside a transaction. A Unit whose key matches an
     * existing row replaces it, because of the adapter's OR REPLACE.
     */
    @Override
    public void setSessionSummary(Unit entity) {
        // Runs without a Continuation and goes through insertAdapter.insert with a single entity. The
        // list insert in other DAOs passes an Iterable instead.
        androidx.room.util.DBUtil.performBlocking(this.database, false, true, connection -> insertUnit$lambda$0(this, entity, (SQLiteConnection) connection));
    }

    @Override
    public Object updateSession(ExerciseType type, kotlin.coroutines.Continuation continuation) {
        return androidx.room.util.DBUtil.performSuspending(this.database, true, false, connection -> updateSession$lambda$23(type, (SQLiteConnection) connection), continuation);
    }
}
