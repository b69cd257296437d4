/*
 * Persists in-app purchase records in the iab_products table and name/value settings in the
 * metadata table through Room. Writes go through two insert adapters built in the constructor,
 * each using INSERT OR REPLACE, so a row that conflicts with a stored key replaces it. The product
 * list comes from the same query in three ways: getProducts blocks, loadProducts suspends, and
 * observeProducts returns a Flow. replaceProducts runs inherited ProductRepository logic inside
 * one blocking write transaction.
 */
package app.data.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.course2.IabProduct;
import app.course2.Metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

public final class IabProductDao extends ProductRepository {
    private final RoomDatabase database;
    /**
     * Uses INSERT OR REPLACE, so a metadata row that conflicts with an existing key or unique
     * constraint causes the old row to be deleted and the new one written.
     */
    private final EntityInsertAdapter metadataInserter;
    /**
     * Also uses INSERT OR REPLACE, so saving a product that conflicts with a stored row overwrites
     * that row, including its sync flag and last_touched.
     */
    private final EntityInsertAdapter productInserter;

    public IabProductDao(final RoomDatabase appDatabase) {
        this.database = appDatabase;
        this.productInserter = new EntityInsertAdapter() {
            @Override
            protected void bind(SQLiteStatement sqliteStatement, Object entity) {
                bindEntity(sqliteStatement, (IabProduct) entity);
            }

            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `iab_products` (`_id`,`sku`,`signature`,`original_json`,`purchase_type`,`sync`,`last_touched`) VALUES (?,?,?,?,?,?,?)";
            }

            protected void bindEntity(SQLiteStatement sqliteStatement, IabProduct entity) {
                // A product without an id binds SQL NULL for _id, which leaves the key to the
                // table's rules.
                if (entity.getId() == null) {
                    sqliteStatement.bindNull(1);
                } else {
                    sqliteStatement.bindLong(1, entity.getId());
                }
                sqliteStatement.bindText(2, entity.getSku());
                sqliteStatement.bindText(3, entity.getSignature());
                sqliteStatement.bindText(4, entity.getJson());
                // purchase_type is the only text column here that may be written as NULL; sku,
                // signature and the JSON are bound directly.
                if (entity.getType() == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindText(5, entity.getType());
                }
                // sync is stored as 1 or 0, and every reader maps any nonzero value back to true.
                sqliteStatement.bindLong(6, (long) (entity.isSync() ? 1 : 0));
                sqliteStatement.bindLong(7, entity.getLastTouched());
            }
        };
        this.metadataInserter = new EntityInsertAdapter() {
            @Override
            protected void bind(SQLiteStatement sqliteStatement, Object entity) {
                bindEntity(sqliteStatement, (Metadata) entity);
            }

            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `metadata` (`name`,`value`) VALUES (?,?)";
            }

            protected void bindEntity(SQLiteStatement sqliteStatement, Metadata entity) {
                sqliteStatement.bindText(1, entity.getName());
                sqliteStatement.bindText(2, entity.getValue());
            }
        };
    }

    @Override
    public void clearProducts() {
        // Deletes every product row in a writable transaction; metadata rows are left untouched.
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Unit>() {
            public Unit invoke(SQLiteConnection it) {
                SQLiteStatement _stmt = it.prepare("delete from iab_products");
                try {
                    _stmt.step();
                    return null;
                } finally {
                    _stmt.close();
                }
            }
        });
    }

    /**
     * Calls ProductRepository's version through super, because this.replaceProducts would open
     * another blocking transaction and recurse into this helper.
     */
    private Unit replaceProductsInTx(List<IabProduct> products, boolean saveMetadata, boolean logout, SQLiteConnection it) {
        super.replaceProducts(products, saveMetadata, logout);
        return Unit.INSTANCE;
    }

    /**
     * Writes one metadata row with the prepared REPLACE statement; it must run inside a DBUtil
     * block that supplies the connection.
     */
    private Object insertMetadataInTx(Metadata entity, SQLiteConnection _connection) {
        this.metadataInserter.insert(_connection, entity);
        return null;
    }

    @Override
    public void putSetting(final Metadata metaData) {
        // Each call is its own write transaction.
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Object>() {
            public Object invoke(SQLiteConnection _connection) {
                return IabProductDao.this.insertMetadataInTx(metaData, _connection);
            }
        });
    }

    private Object insertProductsInTx(List<IabProduct> list, SQLiteConnection _connection) {
        this.productInserter.insert(_connection, list);
        return null;
    }

    @Override
    public void saveProducts(final List<IabProduct> products) {
        // The whole list is written in one transaction, so a failure part way through rolls back
        // the rows already written by this call.
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Object>() {
            public Object invoke(SQLiteConnection _connection) {
                return IabProductDao.this.insertProductsInTx(products, _connection);
            }
        });
    }

    @Override
    public List<IabProduct> getProducts() {
        // Read-only and without a transaction. It returns an empty list for an empty table, and
        // row order is not fixed because the query has no ORDER BY.
        return DBUtil.performBlocking(this.database, true, false, new Function1<SQLiteConnection, List<IabProduct>>() {
            public List<IabProduct> invoke(SQLiteConnection _connection) {
                SQLiteStatement _stmt = _connection.prepare("select * from iab_products");
                try {
                    int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                    int _columnIndexOfSku = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sku");
                    int _columnIndexOfSignature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "signature");
                    int _columnIndexOfOriginalJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "original_json");
                    int _columnIndexOfPurchaseType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchase_type");
                    int _columnIndexOfSync = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sync");
                    int _columnIndexOfLastTouched = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_touched");
                    ArrayList arrayList = new ArrayList();
                    while (_stmt.step()) {
                        Long id = _stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId));
                        String sku = _stmt.getText(_columnIndexOfSku);
                        String signature = _stmt.getText(_columnIndexOfSignature);
                        String json = _stmt.getText(_columnIndexOfOriginalJson);
                        String type = _stmt.isNull(_columnIndexOfPurchaseType) ? null : _stmt.getText(_columnIndexOfPurchaseType);
                        boolean sync = false;
                        if (((int) _stmt.getLong(_columnIndexOfSync)) != 0) {
                            sync = true;
                        }
                        arrayList.add(new IabProduct(id, sku, signature, json, type, sync, _stmt.getLong(_columnIndexOfLastTouched)));
                    }
                    return arrayList;
                } finally {
                    _stmt.close();
                }
            }
        });
    }

    @Override
    public Object loadProducts(Continuation<? super List<IabProduct>> $completion) {
        // Same mapping as getProducts, but it suspends instead of blocking the calling thread.
        return DBUtil.performSuspending(this.database, true, false, new Function1<SQLiteConnection, List<IabProduct>>() {
            public List<IabProduct> invoke(SQLiteConnection _connection) {
                SQLiteStatement _stmt = _connection.prepare("select * from iab_products");
                try {
                    int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                    int _columnIndexOfSku = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sku");
                    int _columnIndexOfSignature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "signature");
                    int _columnIndexOfOriginalJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "original_json");
                    int _columnIndexOfPurchaseType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchase_type");
                    int _columnIndexOfSync = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sync");
                    int _columnIndexOfLastTouched = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_touched");
                    ArrayList arrayList = new ArrayList();
                    while (_stmt.step()) {
                        Long id = _stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId));
                        String sku = _stmt.getText(_columnIndexOfSku);
                        String signature = _stmt.getText(_columnIndexOfSignature);
                        String json = _stmt.getText(_columnIndexOfOriginalJson);
                        String type = _stmt.isNull(_columnIndexOfPurchaseType) ? null : _stmt.getText(_columnIndexOfPurchaseType);
                        boolean sync = true;
                        if (((int) _stmt.getLong(_columnIndexOfSync)) == 0) {
                            sync = false;
                        }
                        arrayList.add(new IabProduct(id, sku, signature, json, type, sync, _stmt.getLong(_columnIndexOfLastTouched)));
                    }
                    return arrayList;
                } finally {
                    _stmt.close();
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<IabProduct>> observeProducts() {
        // Emits again on each reported change to iab_products; metadata changes do not trigger a
        // new query.
        return FlowUtil.createFlow(this.database, false, new String[]{"iab_products"}, new Function1<SQLiteConnection, List<IabProduct>>() {
            public List<IabProduct> invoke(SQLiteConnection _connection) {
                SQLiteStatement _stmt = _connection.prepare("select * from iab_products");
                try {
                    int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                    int _columnIndexOfSku = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sku");
                    int _columnIndexOfSignature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "signature");
                    int _columnIndexOfOriginalJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "original_json");
                    int _columnIndexOfPurchaseType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchase_type");
                    int _columnIndexOfSync = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sync");
                    int _columnIndexOfLastTouched = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_touched");
                    ArrayList arrayList = new ArrayList();
                    while (_stmt.step()) {
                        Long id = _stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId));
                        String sku = _stmt.getText(_columnIndexOfSku);
                        String signature = _stmt.getText(_columnIndexOfSignature);
                        String json = _stmt.getText(_columnIndexOfOriginalJson);
                        String type = _stmt.isNull(_columnIndexOfPurchaseType) ? null : _stmt.getText(_columnIndexOfPurchaseType);
                        boolean sync = true;
                        if (((int) _stmt.getLong(_columnIndexOfSync)) == 0) {
                            sync = false;
                        }
                        arrayList.add(new IabProduct(id, sku, signature, json, type, sync, _stmt.getLong(_columnIndexOfLastTouched)));
                    }
                    return arrayList;
                } finally {
                    _stmt.close();
                }
            }
        });
    }

    @Override
    public void replaceProducts(final List<IabProduct> products, final boolean saveMetadata, final boolean logout) {
        // Keeps one writable transaction open around the inherited logic, so its statements commit
        // or roll back together.
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Object>() {
            public Object invoke(SQLiteConnection it) {
                return IabProductDao.this.replaceProductsInTx(products, saveMetadata, logout, it);
            }
        });
    }

    /**
     * Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }
}
