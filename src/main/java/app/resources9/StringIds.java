/*
 * Holds one string id as a fixed int literal in a non-final static field.
 */
package app.resources9;

public abstract class StringIds {

    public static int stringOne = 2132018133;

}
