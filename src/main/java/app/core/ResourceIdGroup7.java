/*
 * Holds twenty-four fixed int literals in ascending order and three string resource IDs read from
 * the generated R.string class.
 */
package app.core;

public abstract class ResourceIdGroup7 {

  /**
   * These literal values stay the same from build to build, unlike the R.string fields below,
   * which take whatever IDs the current build assigns.
   */
  public static int resourceId1 = 2132017521;
  public static int resourceId2 = 2132017588;
  public static int resourceId3 = 2132017589;
  public static int resourceId4 = 2132017595;
  public static int resourceId5 = 2132017597;
  public static int resourceId6 = 2132017603;
  public static int resourceId7 = 2132017795;
  public static int resourceId8 = 2132017796;
  public static int resourceId9 = 2132017797;
  public static int resourceId10 = 2132017798;
  public static int resourceId11 = 2132017801;
  public static int resourceId12 = 2132017810;
  public static int resourceId13 = 2132017811;
  public static int resourceId14 = 2132017812;
  public static int resourceId15 = 2132018124;
  public static int resourceId16 = 2132018125;
  public static int resourceId17 = 2132018126;
  public static int resourceId18 = 2132018307;
  public static int resourceId19 = 2132018565;
  public static int resourceId20 = 2132018566;
  public static int resourceId21 = 2132018567;
  public static int resourceId22 = 2132018568;
  public static int resourceId23 = 2132018571;
  public static int resourceId24 = 2132018572;
  /**
   * Read from R when the class is initialized; all three are fully qualified, so the class needs
   * no R import.
   */
  public static int nameInUse = com.obraria.musiciankit.R.string.nameInUse;
  public static int saveDuplicateTitle = com.obraria.musiciankit.R.string.saveDuplicateTitle;
  public static int saveUnitTitle = com.obraria.musiciankit.R.string.saveUnitTitle;
}
