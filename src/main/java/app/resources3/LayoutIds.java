/*
 * Holds one fixed int identifier in a public, non-final static field.
 */
package app.resources3;

public abstract class LayoutIds {
    public static int layoutId = 2131558596;
}
