/*
 * Builds SQL selection strings that AND together parenthesized conditions with "?" placeholders,
 * plus helpers for the matching argument arrays.
 */
package app.util2;

public abstract class SqlSelections
{
    public interface SelectionClause
    {
        String toSql();
    }

    public static String[] of(String... args)
    {
        return args;
    }

    public static String andClauses(SelectionClause... clauses)
    {
        StringBuilder b = new StringBuilder();

        for (SelectionClause clause : clauses)
        {
            b.append('(');
            b.append(clause.toSql());
            b.append(") AND ");
        }

        if (b.length() > 0)
        {
            // Trims the trailing " AND ", five characters long, leaving the last ")"; e.g. clauses
            // "a = ?" and "b IS NULL" give "(a = ?) AND (b IS NULL)". No clauses give an empty
            // string.
            b.setLength(b.length() - 5);
        }

        return b.toString();
    }

    public static String andEquals(String... columns)
    {
        StringBuilder b = new StringBuilder();

        for (String column : columns)
        {
            b.append('(');
            b.append(column);
            b.append(" = ?) AND ");
        }

        if (b.length() > 0)
        {
            // Same trimming; andEquals("a", "b") gives "(a = ?) AND (b = ?)".
            b.setLength(b.length() - 5);
        }

        return b.toString();
    }

    public static SqlSelections.SelectionClause equalsPlaceholder(final String colName)
    {
        return () -> colName + " = ?";
    }

    public static SqlSelections.SelectionClause isNullClause(final String colName)
    {
        return () -> colName + " IS NULL";
    }

    public static String[] toStringArray(Object... args)
    {
        String[] out = new String[args.length];

        for (int i = 0; i < args.length; i++)
        {
            // Each argument is converted with toString, so a null element throws
            // NullPointerException.
            out[i] = args[i].toString();
        }

        return of(out);
    }
}
