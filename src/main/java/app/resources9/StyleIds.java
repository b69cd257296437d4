/*
 * Holds one style id as a fixed int literal in a non-final static field.
 */
package app.resources9;

public abstract class StyleIds {

    public static int styleOne = 2132213766;

}
