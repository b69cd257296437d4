/*
 * Holds a static method that does nothing when called.
 */
package app.ui.compat;

public abstract class CompatStubs {
	public static void doNothing() {
	}
}
