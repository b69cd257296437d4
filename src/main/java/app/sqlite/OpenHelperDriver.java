/*
 * Exposes a SqliteOpenHelper as a SqliteDriver whose connections wrap the helper's writable
 * database.
 */
package app.sqlite;

import kotlin.jvm.internal.Intrinsics;

import app.db.sqlite.SqliteDriver;

import data.sqlite.SqliteOpenHelper;

public final class OpenHelperDriver implements SqliteDriver {
    private final SqliteOpenHelper openHelper;

    public OpenHelperDriver(SqliteOpenHelper sqliteOpenHelper) {
        Intrinsics.checkNotNullParameter(sqliteOpenHelper, "openHelper");
        this.openHelper = sqliteOpenHelper;
    }

    public final SqliteOpenHelper getOpenHelper() {
        return this.openHelper;
    }

    @Override
    public SupportConnection openConnection(String str) {
        Intrinsics.checkNotNullParameter(str, "fileName");
        // The file name is only null-checked, and every connection comes from the same helper
        // whatever name is given.
        return new SupportConnection(this.openHelper.getWritableDatabase());
    }
}
