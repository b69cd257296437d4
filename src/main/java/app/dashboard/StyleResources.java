package app.dashboard;

public abstract class StyleResources {
  /**
   * style2 directly follows style1, and style3 is four values later.
   */
  public static int style1=2131886085;

  public static int style2=2131886086;

  public static int style3=2131886090;
}
