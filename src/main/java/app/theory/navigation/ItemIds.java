/*
 * Holds one int identifier in a non-final static field.
 */
package app.theory.navigation;

public abstract class ItemIds {
    public static int itemStyleId = 2131820544;
}
