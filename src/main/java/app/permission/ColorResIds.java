/*
 * Holds a single color resource identifier in a mutable static field.
 */
package app.permission;

public abstract class ColorResIds {
    public static int COLOR_A = 2132083056;
}
