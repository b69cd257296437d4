/*
 * Holds seven fixed int literals in public, non-final static fields, listed in ascending numeric
 * order.
 */
package app.core;

public abstract class ResourceIdGroup3 {

  public static int resourceId1 = 2131231084;
  public static int resourceId2 = 2131231085;
  public static int resourceId3 = 2131231086;
  public static int resourceId4 = 2131231094;
  public static int resourceId5 = 2131231095;
  public static int resourceId6 = 2131231096;
  public static int resourceId7 = 2131231240;
}
