package app.dashboard;

public abstract class DrawableResources {
  /**
   * Ids ascend but are not contiguous, so one can't be derived from another by offset.
   */
  public static int drawable1=2131230972;

  public static int drawable2=2131231034;

  public static int drawable3=2131231035;

  public static int drawable4=2131231041;

  public static int drawable5=2131231052;

  public static int drawable6=2131231053;

  public static int drawable7=2131231054;

  public static int drawable8=2131231058;

  public static int drawable9=2131231059;

  public static int drawable10=2131231089;

  public static int drawable11=2131231330;
}
