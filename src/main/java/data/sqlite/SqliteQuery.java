/*
 * Pairs an SQL string with code that binds its arguments.
 */
package data.sqlite;

public interface SqliteQuery {
    void bindTo(SqliteProgram sqliteProgram);

    String getSql();
}
