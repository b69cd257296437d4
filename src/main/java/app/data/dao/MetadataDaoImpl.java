/*
 * Implements MetadataDao over the metadata table of name and value text columns, with every write
 * going through one INSERT OR REPLACE adapter. Each public method hands a static helper to Room:
 * performSuspending for the Continuation-based calls, performBlocking for the synchronous ones and
 * FlowUtil.createFlow for observation. Reads are passed as read-only without a transaction, and
 * inserts as write transactions. The three query helpers run the same SELECT, so any change to the
 * lookup must be repeated in each.
 */
package app.data.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.course2.Metadata;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.Collections;
import java.util.List;

public final class MetadataDaoImpl implements MetadataDao {
    private final RoomDatabase __db;
    /**
     * INSERT OR REPLACE turns every insert path into an upsert: a row that clashes on a unique or
     * primary key is replaced by the new name and value instead of failing.
     */
    private final EntityInsertAdapter<Metadata> __insertAdapterOfMetadata;

    public MetadataDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfMetadata = new EntityInsertAdapter<Metadata>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `metadata` (`name`,`value`) VALUES (?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Metadata entity) {
                statement.bindText(1, entity.getName());
                statement.bindText(2, entity.getValue());
            }
        };
    }

    /**
     * Returns the row for name or null when absent; getMetadata runs this one.
     */
    public static Metadata queryMetadata(String name, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM metadata WHERE name = ?");
        Metadata metadata;
        try {
            statement.bindText(1, name);
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int valueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "value");
            if (statement.step()) {
                // Only the first stepped row is read; any further row with the same name is
                // ignored.
                String rowName = statement.getText(nameIndex);
                String value = statement.getText(valueIndex);
                metadata = new Metadata(rowName, value);
            } else {
                metadata = null;
            }
        } finally {
            statement.close();
        }
        return metadata;
    }

    /**
     * Static bodies that call the private insert methods on the given DAO, so the lambdas can run
     * them against Room's connection.
     */
    public static Unit runInsertMetadataList(MetadataDaoImpl dao, List<Metadata> list, SQLiteConnection connection) {
        return dao.insertMetadataRows(list, connection);
    }

    /**
     * Same lookup as queryMetadata, run on the calling thread by getMetadataSync.
     */
    public static Metadata queryMetadataSync(String name, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM metadata WHERE name = ?");
        Metadata metadata;
        try {
            statement.bindText(1, name);
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int valueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "value");
            if (statement.step()) {
                String rowName = statement.getText(nameIndex);
                String value = statement.getText(valueIndex);
                metadata = new Metadata(rowName, value);
            } else {
                metadata = null;
            }
        } finally {
            statement.close();
        }
        return metadata;
    }

    public static Unit runInsertMetadata(MetadataDaoImpl dao, Metadata item, SQLiteConnection connection) {
        return dao.insertMetadataRow(item, connection);
    }

    /**
     * Returns null rather than Unit, since upsert discards the result.
     */
    public static Object runUpsert(MetadataDaoImpl dao, Metadata item, SQLiteConnection connection) {
        return dao.upsertMetadataRow(item, connection);
    }

    /**
     * The Flow runs this again each time the metadata table is invalidated, so it emits the
     * current row, or null once the name is gone.
     */
    public static Metadata queryObservedMetadata(String name, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM metadata WHERE name = ?");
        Metadata metadata;
        try {
            statement.bindText(1, name);
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int valueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "value");
            if (statement.step()) {
                String rowName = statement.getText(nameIndex);
                String value = statement.getText(valueIndex);
                metadata = new Metadata(rowName, value);
            } else {
                metadata = null;
            }
        } finally {
            statement.close();
        }
        return metadata;
    }

    /**
     * Empty: both columns map to text without type converters.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    private Unit insertMetadataRow(Metadata item, SQLiteConnection _connection) {
        this.__insertAdapterOfMetadata.insert(_connection, item);
        return Unit.INSTANCE;
    }

    private Unit insertMetadataRows(List<Metadata> list, SQLiteConnection _connection) {
        // One statement is reused for each list element; an empty list inserts nothing, and
        // because the caller runs it in a transaction, a failure part way leaves none of the list
        // written.
        this.__insertAdapterOfMetadata.insert(_connection, list);
        return Unit.INSTANCE;
    }

    private Object upsertMetadataRow(Metadata item, SQLiteConnection _connection) {
        this.__insertAdapterOfMetadata.insert(_connection, item);
        return null;
    }

    @Override
    public Flow<Metadata> observeMetadata(String name) {
        // Tied to the metadata table only and queried outside a transaction; collectors get a
        // fresh value after any write to that table, even one for a different name.
        return FlowUtil.createFlow(this.__db, false, new String[]{"metadata"}, connection -> queryObservedMetadata(name, connection));
    }

    @Override
    public Object insertMetadata(Metadata item, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, connection -> runInsertMetadata(this, item, connection), continuation);
    }

    @Override
    public void upsert(Metadata item) {
        // Blocks the calling thread until the write transaction finishes.
        DBUtil.performBlocking(this.__db, false, true, connection -> runUpsert(this, item, connection));
    }

    @Override
    public Object getMetadata(String name, Continuation<? super Metadata> continuation) {
        // Read-only and outside a transaction; the Continuation receives the Metadata or null.
        return DBUtil.performSuspending(this.__db, true, false, connection -> queryMetadata(name, connection), continuation);
    }

    @Override
    public Metadata getMetadataSync(String name) {
        return (Metadata) DBUtil.performBlocking(this.__db, true, false, connection -> queryMetadataSync(name, connection));
    }

    @Override
    public Object insertMetadataList(List<Metadata> list, Continuation<? super Unit> continuation) {
        // All rows of the list are written in one transaction.
        return DBUtil.performSuspending(this.__db, false, true, connection -> runInsertMetadataList(this, list, connection), continuation);
    }
}
