/*
 * Holds four drawable resource ids as fixed numeric literals in public static fields.
 */
package app.resource.ids;

/** Resource identifiers for drawables. */
public abstract class DrawableIds {

  public static int drawableMain = 2131231030;

  public static int drawableSecondary = 2131231057;

  public static int drawableAccent = 2131231060;

  public static int drawableExtra = 2131231103;
}
