/*
 * Implements za.a_2 and declares no members of its own.
 */
package credentials.binder;

public final class NoopCallbacks implements za.a_2 {
}
