/*
 * Public, mutable static resource id arrays and int flags; the three flag ints start at zero.
 */
package app.resources10;

public abstract class StyleableIds {
  public static int styleableFlagsB;
  
  public static int styleableFlagsD;
  
  public static int styleableFlagsF;
  
  public static int[] styleableAttrs = new int[] { 16842755 };
  
  public static int[] styleableAttrsC = new int[] { 16842755 };
  
  public static int[] styleableAttrsE = new int[] { 2130968994 };
}
