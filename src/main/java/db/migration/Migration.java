package db.migration;

import Ld.s_2;

import app.db.sqlite.SqliteConnection;
import app.sqlite.SupportConnection;
import data.sqlite.SqliteDatabase;

import wd.n_2;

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
        s_2.g(connection, "connection");
        if (!(connection instanceof SupportConnection)) {
            throw new n_2("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.");
        }
        onMigrate(((SupportConnection) connection).getDatabase());
    }

    public abstract void onMigrate(SqliteDatabase database);
}
