/*
 * Holds one text style resource ID as a reassignable static int.
 */
package app.achievements;

public abstract class StyleResources {
   public static int styleText = 2131886088;
}
