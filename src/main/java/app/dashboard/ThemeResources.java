package app.dashboard;

public abstract class ThemeResources {
  /**
   * These fields are not final, so a reassignment at run time is seen by every later read.
   */
  public static int theme1=2132082996;

  public static int theme2=2132082997;
}
