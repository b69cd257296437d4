package app.data.dao;

import B2.A_2;
import B2.i_2;

import D2.j_2;

import H2.l_2;

import J2.b_2;

import app.course2.ProductState;

import if_.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wd.F_2;

/**
 * Keeps ProductState rows in product_state, which has the single column permission. A row is
 * written as the text from writeToJson and read back by passing that text to the ProductState
 * constructor, so the two formats must stay compatible.
 */
public final class ProductStateDaoImpl implements ProductStateDao {
    private final A_2 database;
    private final i_2 insertAdapter;

    public ProductStateDaoImpl(A_2 database) {
        this.database = database;
        this.insertAdapter = new i_2() {
            @Override
            protected void a(J2.d_2 statement, Object entity) {
                bind(statement, (ProductState) entity);
            }

            @Override
            protected String b() {
                // INSERT OR REPLACE means a row that clashes on a key replaces the stored row
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `product_state` (`permission`) VALUES (?)";
            }

            protected void bind(J2.d_2 statement, ProductState entity) {
                // Position 1 matches the only placeholder. Bind positions start at 1, while result
                // columns are read from 0.
                statement.M0(1, entity.writeToJson());
            }
        };
    }

    // No type converters are required by this DAO.
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    private F_2 insertStates(List list, b_2 connection) {
        this.insertAdapter.c(connection, list);
        return F_2.a;
    }

    private Object saveStates(List list, Ad.e_2 continuation) {
        // Adds no logic of its own: the work is done by the default upsertAll of ProductStateDao,
        // which is given this DAO.
        return ProductStateDao.DefaultImpls.upsertAll(this, list, continuation);
    }

    @Override
    public Object insertAll(List list, Ad.e_2 continuation) {
        return H2.b_2.f(this.database, false, true, connection -> insertAll$lambda$0(this, list, (b_2) connection), continuation);
    }

    public static F_2 insertAll$lambda$0(ProductStateDaoImpl productStateDaoImpl, List list, b_2 connection) {
        return productStateDaoImpl.insertStates(list, connection);
    }

    @Override
    public f_2 observeAll() {
        return j_2.a(this.database, false, new String[]{"product_state"}, connection -> observeAll$lambda$3((b_2) connection));
    }

    public static List observeAll$lambda$3(b_2 connection) {
        J2.d_2 statement = connection.E2("select * from product_state");
        List list;
        try {
            int permissionIndex = l_2.d(statement, "permission");
            list = new ArrayList<>();
            // An empty table gives an empty list, never null.
            while (statement.o2()) {
                String permission = statement.w1(permissionIndex);
                list.add(new ProductState(permission));
            }
        } finally {
            // Closed in finally so the statement is released even when reading a row fails.
            statement.close();
        }
        return list;
    }

    @Override
    public Object upsertAll(List list, Ad.e_2 continuation) {
        return H2.b_2.e(this.database, transactionContinuation -> upsertAll$lambda$4(this, list, (Ad.e_2) transactionContinuation), continuation);
    }

    public static Object upsertAll$lambda$4(ProductStateDaoImpl productStateDaoImpl, List list, Ad.e_2 continuation) {
        return productStateDaoImpl.saveStates(list, continuation);
    }

    @Override
    public void clear() {
        H2.b_2.d(this.database, false, true, connection -> clear$lambda$5((b_2) connection));
    }

    public static Object clear$lambda$5(b_2 connection) {
        J2.d_2 statement = connection.E2("delete from product_state");
        try {
            // Deletes every row in product_state. The value returned by o2 is not used.
            statement.o2();
        } finally {
            statement.close();
        }
        return null;
    }
}
