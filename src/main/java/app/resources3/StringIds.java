/*
 * Holds three fixed int identifiers in public, non-final static fields.
 */
package app.resources3;

public abstract class StringIds {
    public static int stringIdOne = 2132018054;
    public static int stringIdTwo = 2132018461;
    public static int stringIdThree = 2132018520;
}
