/*
 * Adapts a SqliteDatabase to the SqliteStatement interface, and create picks the implementation
 * from the SQL's leading keyword. A QueryStatement records its binds as deferred lambdas and
 * applies them when its first step opens the cursor, so binds made after that take effect only
 * after reset. The cursor is the state shared by step, the getters, reset and close. An
 * OtherStatement forwards binds straight to its compiled statement and runs it again on each step.
 */
package app.sqlite

import android.database.Cursor
import app.db.sqlite.SqliteStatement
import data.sqlite.SqliteDatabase
import data.sqlite.SqliteProgram
import data.sqlite.SqliteQuery

/**
 * A statement of a [SupportConnection]. Reading statements (SELECT, PRAGMA, WITH) run as a query on
 * the first step and step through its cursor; every other statement is compiled once and executed
 * on step, which then returns false.
 */
sealed class SupportStatement(protected val db: SqliteDatabase, protected val sql: String) : SqliteStatement {

    /**
     * These are defaults for statements that yield no rows. QueryStatement overrides all seven,
     * and OtherStatement keeps them, so reading a column after a write throws.
     */
    override fun getColumnCount(): Int = 0

    override fun getColumnName(index: Int): String = throw IllegalStateException("Statement has no columns: $sql")

    override fun getLong(index: Int): Long = throw IllegalStateException("Statement has no rows: $sql")

    override fun getText(index: Int): String = throw IllegalStateException("Statement has no rows: $sql")

    override fun getDouble(index: Int): Double = throw IllegalStateException("Statement has no rows: $sql")

    override fun getBlob(index: Int): ByteArray = throw IllegalStateException("Statement has no rows: $sql")

    override fun isNull(index: Int): Boolean = throw IllegalStateException("Statement has no rows: $sql")

    private class QueryStatement(db: SqliteDatabase, sql: String) : SupportStatement(db, sql) {
        // Binds are keyed by parameter index, so binding the same index twice keeps only the last
        // value. The map survives reset, so a re-run reuses the earlier binds.
        private val bindings = HashMap<Int, (SqliteProgram) -> Unit>()
        private var cursor: Cursor? = null

        override fun bindLong(index: Int, value: Long) { bindings[index] = { it.bindLong(index, value) } }

        override fun bindDouble(index: Int, value: Double) { bindings[index] = { it.bindDouble(index, value) } }

        override fun bindText(index: Int, value: String) { bindings[index] = { it.bindString(index, value) } }

        override fun bindBlob(index: Int, value: ByteArray) { bindings[index] = { it.bindBlob(index, value) } }

        override fun bindNull(index: Int) { bindings[index] = { it.bindNull(index) } }

        private fun requireCursor(): Cursor = cursor ?: throw IllegalStateException("step() was not called: $sql")

        override fun step(): Boolean {
            // The query runs only while no cursor is open, and later steps just advance it.
            // Example: a two-row result gives true, true, then false over three steps, all from
            // one query.
            val current = cursor ?: db.query(object : SqliteQuery {
                override fun bindTo(sqliteProgram: SqliteProgram) {
                    // The binds are applied in HashMap order. Each lambda carries its own index,
                    // so the order does not change the result.
                    bindings.values.forEach { it(sqliteProgram) }
                }

                override fun getSql(): String = sql
            }).also { cursor = it }
            return current.moveToNext()
        }

        override fun getColumnCount(): Int = requireCursor().columnCount

        override fun getColumnName(index: Int): String = requireCursor().getColumnName(index)

        override fun getLong(index: Int): Long = requireCursor().getLong(index)

        override fun getText(index: Int): String = requireCursor().getString(index)

        override fun getDouble(index: Int): Double = requireCursor().getDouble(index)

        override fun getBlob(index: Int): ByteArray = requireCursor().getBlob(index)

        override fun isNull(index: Int): Boolean = requireCursor().isNull(index)

        // Closing and nulling the cursor makes the next step run the query again with the current
        // binds.
        override fun reset() {
            cursor?.close()
            cursor = null
        }

        override fun close() {
            reset()
            // Clearing the binds after reset drops the captured values as well as the open cursor.
            bindings.clear()
        }
    }

    private class OtherStatement(db: SqliteDatabase, sql: String) : SupportStatement(db, sql) {
        /**
         * The statement is compiled once, when it is created. Binds go straight to it and stay in
         * place between executions.
         */
        private val delegate = db.compileStatement(sql)

        override fun bindLong(index: Int, value: Long) = delegate.bindLong(index, value)

        override fun bindDouble(index: Int, value: Double) = delegate.bindDouble(index, value)

        override fun bindText(index: Int, value: String) = delegate.bindString(index, value)

        override fun bindBlob(index: Int, value: ByteArray) = delegate.bindBlob(index, value)

        override fun bindNull(index: Int) = delegate.bindNull(index)

        /**
         * Each step executes the statement again with whatever is bound. Returning false tells the
         * caller there are no rows to read.
         */
        override fun step(): Boolean {
            delegate.execute()
            return false
        }

        /**
         * There is nothing to release, since the binds stay on the delegate and the next step
         * reruns with them.
         */
        override fun reset() {}

        override fun close() = delegate.close()
    }

    companion object {
        fun create(db: SqliteDatabase, sql: String): SupportStatement {
            // Only the first six non-blank characters are checked, and uppercasing makes the match
            // case-insensitive. Example: "  with x as (...)" becomes "WITH X", which starts with
            // WITH and gets a QueryStatement.
            val prefix = sql.trimStart().take(6).uppercase()
            return if (prefix.startsWith("SELECT") || prefix.startsWith("PRAGMA") || prefix.startsWith("WITH")) {
                QueryStatement(db, sql)
            } else {
                OtherStatement(db, sql)
            }
        }
    }
}
