/*
 * Runs a single SQL statement for its effect, and turns an error code plus an optional message
 * into an SQLException.
 */
package app.db.sqlite;

import kotlin.jvm.internal.Intrinsics;

import android.database.SQLException;

public abstract class SqliteUtilsKt {
	public static final void executeSql(SqliteConnection connection, String sql) {
		Intrinsics.checkNotNullParameter(connection, "<this>");
		Intrinsics.checkNotNullParameter(sql, "sql");
		// Only one step runs and its result is discarded. The statement is closed on both paths,
		// and on failure a close error is attached to the original exception as suppressed.
		SqliteStatement statement = connection.prepare(sql);
		try {
			statement.step();
		} catch (Throwable e) {
			try {
				throw e;
			} finally {
				kotlin.jdk7.AutoCloseableKt.closeFinally(statement, e);
			}
		}
		kotlin.jdk7.AutoCloseableKt.closeFinally(statement, null);
	}

	public static final Void throwSqlError(int errorCode, String msg) {
		StringBuilder builder = new StringBuilder();
		// Example: code 5 with message "busy" gives "Error code: 5, message: busy", and a null
		// message leaves only the code part.
		builder.append("Error code: " + errorCode);
		if (msg != null) {
			builder.append(", message: " + msg);
		}

		String message = builder.toString();
		throw new SQLException(message);
	}
}
