package app.util;

/**
 * The failed-check helper app.geometry.IntStack calls: throws IllegalStateException with the message.
 */
public final class RuntimeChecks {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
