package app.sqlite2;

import data.sqlite.SqliteProgram;

import kotlin.jvm.internal.Intrinsics;

import android.database.sqlite.SQLiteProgram;

/**
 * Forwards binding calls to the Android SQLiteProgram. Index i is passed through unchanged, so it
 * is 1-based, as SQLiteProgram expects.
 */
public class SqliteProgramWrapper implements SqliteProgram {
    private final SQLiteProgram delegate;

    public SqliteProgramWrapper(SQLiteProgram delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public void bindBlob(int i, byte[] value) {
        // Null blobs and strings are rejected here. SQL NULL must go through bindNull.
        Intrinsics.checkNotNullParameter(value, "value");
        this.delegate.bindBlob(i, value);
    }

    @Override
    public void bindNull(int i) {
        this.delegate.bindNull(i);
    }

    @Override
    public void bindString(int i, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.delegate.bindString(i, value);
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    @Override
    public void bindDouble(int i, double value) {
        this.delegate.bindDouble(i, value);
    }

    @Override
    public void bindLong(int i, long value) {
        this.delegate.bindLong(i, value);
    }
}
