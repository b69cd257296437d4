package app.dashboard;

public abstract class StringResources {
  /**
   * Each id here is passed to Context.getString, so it must name a string resource in the app's
   * resource table. An unknown id throws Resources.NotFoundException.
   */
  public static int string1=2132017250;

  public static int string2=2132017366;

  public static int string3=2132017397;

  public static int string4=2132017517;

  public static int string5=2132017536;

  public static int string6=2132017537;

  public static int string7=2132017541;

  public static int string8=2132017543;

  /**
   * DateLabelFormatter returns today for delta 0 and yesterday for delta 1.
   */
  public static int today=2132017549;

  public static int yesterday=2132017550;

  public static int string11=2132017699;

  public static int string12=2132017700;

  public static int string13=2132017701;

  public static int string14=2132017702;

  public static int string15=2132017703;

  public static int string16=2132017715;

  public static int string17=2132017818;

  public static int string18=2132017844;

  public static int string19=2132018061;

  public static int string20=2132018467;

  public static int string21=2132018476;

  public static int string22=2132018477;

  public static int string23=2132018525;

  public static int string24=2132018526;

  public static int string25=2132018620;

  public static int string26=2132018621;
}
