/*
 * Abstracts a prepared SQLite statement: bind parameters by index, advance rows with step, read
 * columns of the current row, then reset or close it.
 */
package app.db.sqlite;

public interface SqliteStatement extends AutoCloseable {
	void bindLong(int index, long value);

	void bindDouble(int index, double value);

	void bindText(int index, String value);

	void bindBlob(int index, byte[] value);

	void bindNull(int index);

	long getLong(int index);

	/**
	 * Any nonzero integer reads as true: 2 gives true and 0 gives false.
	 */
	default boolean getBoolean(int index) {
		return getLong(index) != 0;
	}

	String getText(int index);

	double getDouble(int index);

	byte[] getBlob(int index);

	boolean isNull(int index);

	int getColumnCount();

	String getColumnName(int index);

	boolean step();

	void reset();

	@Override
	void close();
}
