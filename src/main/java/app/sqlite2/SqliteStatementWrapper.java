/*
 * Adds execution to the program wrapper. The same SQLiteStatement is the bind delegate in the
 * superclass and the typed statement used by the execute calls.
 */
package app.sqlite2;

import data.sqlite.SqliteStatement;

import kotlin.jvm.internal.Intrinsics;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends SqliteProgramWrapper implements SqliteStatement {
    private final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement delegate) {
        super(delegate);
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.statement = delegate;
    }

    @Override
    public int executeUpdateDelete() {
        // Returns the number of rows changed. executeInsert returns the new row id, or -1 if the
        // insert fails.
        return this.statement.executeUpdateDelete();
    }

    @Override
    public void execute() {
        this.statement.execute();
    }

    @Override
    public long executeInsert() {
        return this.statement.executeInsert();
    }
}
