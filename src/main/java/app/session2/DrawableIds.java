/*
 * Two fixed int literals in public, static, non-final fields.
 */
package app.session2;

public abstract class DrawableIds {
  public static int drawableId1=2130837517;

  public static int drawableId2=2130837518;
}
