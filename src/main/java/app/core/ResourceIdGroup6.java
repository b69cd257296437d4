/*
 * Holds one fixed int literal in a public, non-final static field.
 */
package app.core;

public abstract class ResourceIdGroup6 {

  public static int resourceId1 = 2131689484;
}
