/*
 * A bindable compiled program that also executes and returns nothing, an int or a long.
 */
package data.sqlite;

public interface SqliteStatement extends SqliteProgram {
    void execute();

    int executeUpdateDelete();

    long executeInsert();
}
