/*
 * Holds one int identifier in a static field that is not final.
 */
package app.theory.navigation;

public abstract class DrawableIds {
    public static int iconDrawableId = 2132017572;
}
