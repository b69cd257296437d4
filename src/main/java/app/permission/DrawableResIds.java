/*
 * Holds two drawable resource identifiers as literal integers in mutable static fields.
 */
package app.permission;

public abstract class DrawableResIds {
    public static int ICON_FIRST = 2130837553;
    public static int ICON_SECOND = 2130837554;
}
