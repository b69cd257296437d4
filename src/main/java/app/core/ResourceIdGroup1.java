/*
 * Holds one fixed int literal in a public, non-final static field.
 */
package app.core;

public abstract class ResourceIdGroup1 {

  public static int resourceId1 = 2131034124;
}
