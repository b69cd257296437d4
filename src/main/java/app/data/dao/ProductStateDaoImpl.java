/*
 * Stores ProductState values as a single text column in product_state and reads them back.
 * insertAll writes a list through the insert adapter inside one write transaction. observeAll
 * returns a Flow that re-reads the whole table whenever product_state changes. clear deletes every
 * row and blocks the caller. upsertAll hands the list to the interface's default replaceAll inside
 * a transaction.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;

import androidx.room.coroutines.FlowUtil;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;

import app.course2.ProductState;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public final class ProductStateDaoImpl implements PitchStatsBatchDao {
    /**
     * Every DBUtil and FlowUtil call in this class runs against this database.
     */
    private final RoomDatabase database;
    /**
     * Built once in the constructor and used only by insertStates. OR REPLACE makes a row that
     * clashes with an existing key replace it instead of failing the insert.
     */
    private final EntityInsertAdapter insertAdapter;

    public ProductStateDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter() {
            @Override
            protected void bind(androidx.sqlite.SQLiteStatement statement, Object entity) {
                // Casts each entity to ProductState, so an entity of any other type throws
                // ClassCastException.
                bind(statement, (ProductState) entity);
            }

            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `product_state` (`permission`) VALUES (?)";
            }

            protected void bind(androidx.sqlite.SQLiteStatement statement, ProductState entity) {
                // The JSON text from writeToJson is the only value stored. observeAll passes that
                // same text back into the ProductState constructor.
                statement.bindText(1, entity.writeToJson());
            }
        };
    }

    // No type converters are required by this DAO.
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Inserts each list element through the adapter on the supplied connection. It returns
     * Unit.INSTANCE only as the lambda's result.
     */
    private Unit insertStates(List list, SQLiteConnection connection) {
        this.insertAdapter.insert(connection, list);
        return Unit.INSTANCE;
    }

    private Object saveStates(List list, kotlin.coroutines.Continuation continuation) {
        return PitchStatsBatchDao.DefaultImpls.replaceAll(this, list, continuation);
    }

    @Override
    public Object insertAll(List list, kotlin.coroutines.Continuation continuation) {
        // The flags false, true ask DBUtil for a writable connection inside a transaction. If one
        // element fails, the exception rolls back the elements already written.
        return androidx.room.util.DBUtil.performSuspending(this.database, false, true, connection -> insertAll$lambda$0(this, list, (SQLiteConnection) connection), continuation);
    }

    public static Unit insertAll$lambda$0(ProductStateDaoImpl productStateDaoImpl, List list, SQLiteConnection connection) {
        return productStateDaoImpl.insertStates(list, connection);
    }

    @Override
    public Flow observeAll() {
        // Watches only product_state. Any change to that table makes the Flow re-run
        // observeAll$lambda$3 and emit a fresh list.
        return FlowUtil.createFlow(this.database, false, new String[]{"product_state"}, connection -> observeAll$lambda$3((SQLiteConnection) connection));
    }

    public static List observeAll$lambda$3(SQLiteConnection connection) {
        androidx.sqlite.SQLiteStatement statement = connection.prepare("select * from product_state");
        List list;
        try {
            // Throws if the permission column is missing. An empty table yields an empty list, not
            // null.
            int permissionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "permission");
            list = new ArrayList<>();
            while (statement.step()) {
                String permission = statement.getText(permissionIndex);
                list.add(new ProductState(permission));
            }
        } finally {
            statement.close();
        }
        return list;
    }

    @Override
    public Object upsertAll(List list, kotlin.coroutines.Continuation continuation) {
        // Runs saveStates, and through it the interface's default replaceAll, inside one
        // transaction. The transaction's continuation is passed through.
        return androidx.room.util.DBUtil.performInTransactionSuspending(this.database, transactionContinuation -> upsertAll$lambda$4(this, list, (kotlin.coroutines.Continuation) transactionContinuation), continuation);
    }

    public static Object upsertAll$lambda$4(ProductStateDaoImpl productStateDaoImpl, List list, kotlin.coroutines.Continuation continuation) {
        return productStateDaoImpl.saveStates(list, continuation);
    }

    @Override
    public void clear() {
        androidx.room.util.DBUtil.performBlocking(this.database, false, true, connection -> clear$lambda$5((SQLiteConnection) connection));
    }

    public static Object clear$lambda$5(SQLiteConnection connection) {
        // Deletes every row. The null return only satisfies the lambda's Object result.
        androidx.sqlite.SQLiteStatement statement = connection.prepare("delete from product_state");
        try {
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }
}
