/*
 * Base for a database migration between startVersion and endVersion, neither of which is checked
 * here. migrate2 accepts only a SupportConnection, unwraps its SqliteDatabase and hands it to the
 * subclass's onMigrate.
 */
package db.migration;

import kotlin.jvm.internal.Intrinsics;

import app.db.sqlite.SqliteConnection;
import app.sqlite.SupportConnection;
import data.sqlite.SqliteDatabase;

import kotlin.NotImplementedError;

public abstract class Migration {

    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    /**
     * Only connections that wrap a database are supported; the migration runs on that database.
     */
    public void migrate2(SqliteConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        // Any other connection type ends in NotImplementedError before onMigrate runs, so
        // subclasses only ever see wrapped databases.
        if (!(connection instanceof SupportConnection)) {
            throw new NotImplementedError("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.");
        }
        onMigrate(((SupportConnection) connection).getDatabase());
    }

    public abstract void onMigrate(SqliteDatabase database);
}
