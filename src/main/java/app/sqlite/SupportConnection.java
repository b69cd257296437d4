/*
 * Wraps a SqliteDatabase as a SqliteConnection that prepares statements through
 * SupportStatement.Companion.create and closes the database on close.
 */
package app.sqlite;

import kotlin.jvm.internal.Intrinsics;

import app.db.sqlite.SqliteConnection;

import data.sqlite.SqliteDatabase;

public final class SupportConnection implements SqliteConnection {
    private final SqliteDatabase supportDatabase;

    @Override
    public void close() {
        try {
            this.supportDatabase.close();
        } catch (Throwable thrown) {
            // Whatever close throws is passed on unchanged. rethrow never returns, and the throw
            // keyword only makes it visible that the method ends here.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public SupportStatement prepare(String sql) {
        Intrinsics.checkNotNullParameter(sql, "sql");
        // Delegates to the companion factory with this connection's database and the sql text.
        return SupportStatement.Companion.create(this.supportDatabase, sql);
    }

    public final SqliteDatabase getDatabase() {
        return this.supportDatabase;
    }

    public SupportConnection(SqliteDatabase sqliteDatabase) {
        Intrinsics.checkNotNullParameter(sqliteDatabase, "db");
        this.supportDatabase = sqliteDatabase;
    }
}
