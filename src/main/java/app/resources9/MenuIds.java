/*
 * Holds one menu id as a fixed int literal in a non-final static field.
 */
package app.resources9;

public abstract class MenuIds {

    public static int menuOne = 2131427338;

}
