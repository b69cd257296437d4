/*
 * Holds one public, mutable static drawable id that any caller may reassign.
 */
package app.resources4;

public abstract class DrawableIds {
    public static int iconId = 2131558620;
}
