/*
 * Abstract holder of two mutable static int fields set to literal values.
 */
package app.chapters;

public abstract class IconResIds {
    public static int iconPrimary = 2131230948;
    public static int iconSecondary = 2131230951;
}
