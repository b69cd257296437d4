/*
 * Holds one non-final static int identifier that any code may read or reassign.
 */
package app.assessment;

public abstract class ColorIds {
    public static int colorId = 2132018614;
}
