/*
 * Holds a single mutable static int identifier that any code may read or reassign.
 */
package app.assessment;

public abstract class StyleIds {
    public static int styleId = 2131034114;
}
