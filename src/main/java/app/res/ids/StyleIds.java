/*
 * Holds five static, non-final int fields that other code reads as style resource ids.
 */
package app.res.ids;

/**
 * Resource id constants.
 */
public abstract class StyleIds {

  public static int firstStyleId = 2132017290;
  public static int secondStyleId = 2132017291;
  public static int thirdStyleId = 2132018107;
  public static int fourthStyleId = 2132018291;
  public static int fifthStyleId = 2132018517;
}
