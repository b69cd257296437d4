/*
 * Adapts an Android SQLiteProgram to the SqliteProgram interface by forwarding each bind and close
 * call to the delegate unchanged. Parameter indices therefore follow SQLite's 1-based numbering.
 */
package app.sqlite2;

import data.sqlite.SqliteProgram;

import kotlin.jvm.internal.Intrinsics;

import android.database.sqlite.SQLiteProgram;

public class SqliteProgramWrapper implements SqliteProgram {
    private final SQLiteProgram delegate;

    public SqliteProgramWrapper(SQLiteProgram delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        // Blob and string values must be non-null; a null parameter value goes through bindNull
        // instead.
        Intrinsics.checkNotNullParameter(value, "value");
        this.delegate.bindBlob(index, value);
    }

    @Override
    public void bindNull(int index) {
        this.delegate.bindNull(index);
    }

    @Override
    public void bindString(int index, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.delegate.bindString(index, value);
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    @Override
    public void bindDouble(int index, double value) {
        this.delegate.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        this.delegate.bindLong(index, value);
    }
}
