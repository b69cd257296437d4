/*
 * Opens a storage session on a SQLite driver and file by returning a new DatabaseOperation, after
 * rejecting a null driver or file name.
 */
package app.blocking;

import app.db.sqlite.SqliteDriver;

import kotlin.jvm.internal.Intrinsics;

// Factory methods for storage sessions
public abstract class StorageSessionFactory {

    /**
     * Passes the flags and version through unchanged.
     */
    public static final StorageSession open(SqliteDriver driver, String fileName, int flags, int version) {
        Intrinsics.checkNotNullParameter(driver, "driver");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        return new DatabaseOperation(driver, fileName, flags, version);
    }

    /**
     * Leaves flags and version to the two-argument DatabaseOperation constructor.
     */
    public static final StorageSession open(SqliteDriver driver, String fileName) {
        Intrinsics.checkNotNullParameter(driver, "driver");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        return new DatabaseOperation(driver, fileName);
    }
}
