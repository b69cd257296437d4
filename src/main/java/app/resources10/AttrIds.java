/*
 * Holds one public, mutable static int resource id.
 */
package app.resources10;

public abstract class AttrIds {
  public static int resourceId = 2131362569;
}
