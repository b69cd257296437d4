/*
 * Adapts an OpenHelperDriver to StorageSession. Each execute call opens a fresh DriverSession and
 * passes it, with the continuation, to the given block, and close closes the underlying open
 * helper.
 */
package app.sqlite;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import app.blocking.StorageSession;

import kotlin.coroutines.Continuation;

public final class DriverWrapper implements StorageSession {
    private final OpenHelperDriver driver;

    private final DriverSession createConnection() {
        String databaseName = this.driver.getOpenHelper().getDatabaseName();
        if (databaseName == null) {
            // A null name is replaced so the non-null check in openConnection passes.
            // OpenHelperDriver ignores the name anyway and uses the helper's writable database.
            databaseName = ":memory:";
        }
        return new DriverSession(this.driver.openConnection(databaseName));
    }

    @Override
    public Object execute(boolean z, Function2 function2, Continuation continuation) {
        return function2.invoke(createConnection(), continuation);
    }

    @Override
    public void close() {
        this.driver.getOpenHelper().close();
    }

    public final OpenHelperDriver getDriver() {
        return this.driver;
    }

    public DriverWrapper(OpenHelperDriver openHelperDriver) {
        Intrinsics.checkNotNullParameter(openHelperDriver, "supportDriver");
        this.driver = openHelperDriver;
    }
}
