/*
 * Declares the database operations the rest of the program relies on: transaction control,
 * compiled statements, insert, update and delete helpers, raw SQL, and queries described by a
 * SqliteQuery, with or without a CancellationSignal.
 */
package data.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SqliteDatabase extends Closeable {
    void beginTransaction();

    void beginTransactionNonExclusive();

    SqliteStatement compileStatement(String string);

    int delete(String string, String string2, Object[] objArr);

    void endTransaction();

    // Falls back to a plain transaction unless overridden.
    default void beginTransactionReadOnly() {
        beginTransaction();
    }

    void execSQL(String string, Object[] objArr);

    void executeSql(String string);

    List getAttachedDbs();

    String getPath();

    long insert(String string, int i, ContentValues contentValues);

    boolean inTransaction();

    boolean isDbLocked();

    boolean isOpen();

    /**
     * The query object supplies its SQL and binds its own arguments through SqliteQuery.bindTo.
     */
    Cursor query(SqliteQuery sqliteQuery);

    Cursor queryWithSignal(SqliteQuery sqliteQuery, CancellationSignal cancellationSignal);

    Cursor rawQuery(String string);

    void setTransactionSuccessful();

    int update(String string, int i, ContentValues contentValues, String string2, Object[] objArr);
}
