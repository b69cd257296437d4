package app.dashboard;

public abstract class ColorResources {
  /**
   * Four consecutive ids. None is final, so reads follow any reassignment.
   */
  public static int color1=2131099730;

  public static int color2=2131099731;

  public static int color3=2131099732;

  public static int color4=2131099733;
}
