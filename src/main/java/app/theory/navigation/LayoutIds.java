/*
 * Holds one int identifier in a static, non-final field.
 */
package app.theory.navigation;

public abstract class LayoutIds {
    public static int layoutId = 2130903045;
}
