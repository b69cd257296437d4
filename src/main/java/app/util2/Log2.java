/*
 * Logging entry points whose bodies do nothing, so every message, format and exception passed here
 * is discarded.
 */
package app.util2;

public final class Log2 {
    public static final Log2 instance = new Log2();

    private Log2() {

    }

    public static final void logMessage(String message) {
        // No-op.
    }

    public static final void logFormat(String format, Object... args) {
        // No-op.
    }

    public static final void logException(String message, Throwable thrown) {
        // No-op.
    }

}
