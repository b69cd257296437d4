/*
 * Abstracts a SQLite connection that prepares statements and is closable.
 */
package app.db.sqlite;

public interface SqliteConnection extends AutoCloseable {

	SqliteStatement prepare(String sql);

	@Override
	void close();
}
