/*
 * Holds one fixed int literal in a public, static, non-final field.
 */
package app.dashboard;

public abstract class XmlResources {
  public static int dashboardNavigation=2131820545;
}
