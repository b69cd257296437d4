/*
 * Holds a single fixed int literal in a public, static, non-final field.
 */
package app.dashboard;

public abstract class RawResources {
  public static int raw1=2131689475;
}
