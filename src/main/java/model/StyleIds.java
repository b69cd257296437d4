/*
 * Holds one style resource id as a static integer literal.
 */
package model;

public abstract class StyleIds {
    public static int styleId = 2131689473;
}
