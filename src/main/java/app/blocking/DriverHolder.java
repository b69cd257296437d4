/*
 * Declares one accessor through which implementers expose their SQLite connection.
 */
package app.blocking;

import app.db.sqlite.SqliteConnection;

public interface DriverHolder {
    SqliteConnection getConnection();
}
