/*
 * Holds nine resource IDs, named as theme IDs, as fixed int literals in public static fields that
 * any code may reassign at runtime.
 */
package app.resources.ids;

/**
 * Resource IDs.
 */
public abstract class ThemeIds {

  public static int themeIdA = 2132017187;

  public static int themeIdB = 2132017188;

  public static int themeIdC = 2132017190;

  public static int themeIdD = 2132017191;

  public static int themeIdE = 2132017193;

  public static int themeIdF = 2132017194;

  public static int themeIdG = 2132017227;

  public static int themeIdH = 2132017228;

  public static int themeIdI = 2132017251;
}
