package app.session2;

public abstract class MenuIds {
  /**
   * The two menu ids are nine apart, not adjacent.
   */
  public static int menuId1=2131689480;

  public static int menuId2=2131689489;
}
