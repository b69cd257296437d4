/*
 * Holds one non-final static int identifier, set from a literal at class initialization.
 */
package app.assessment;

public abstract class StringIds {
    public static int stringId = 2132082995;
}
