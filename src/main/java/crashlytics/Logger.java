/*
 * Wraps android.util.Log under a fixed tag. Messages below a minimum priority are dropped unless
 * the platform has logging enabled for that tag.
 */
package crashlytics;

import android.util.Log;

public class Logger {
    private final String tag;
    static final Logger logger = new Logger("FirebaseCrashlytics");
    /**
     * The minimum priority that is always logged; 4 is Log.INFO, so info, warn and error messages
     * pass by default.
     */
    private int level = 4;
    private boolean isLoggable(int priority) {
        // Either condition is enough: debug (3) and verbose (2) fall below the default level and
        // appear only when Log.isLoggable enables them for this tag.
        return this.level <= priority || Log.isLoggable(this.tag, priority);
    }

    public static Logger getLogger() {
        return logger;
    }

    public void debug(String message) {
        // The single-argument overloads pass a null throwable to the two-argument forms.
        debug(message, null);
    }

    public void error(String message) {
        error(message, null);
    }

    public void info(String message) {
        info(message, null);
    }

    public void verbose(String message) {
        verbose(message, null);
    }

    public void warn(String message) {
        warn(message, null);
    }

    public Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String message, Throwable throwable) {
        if (isLoggable(3)) {
            Log.d(this.tag, message, throwable);
        }
    }

    public void error(String message, Throwable throwable) {
        if (isLoggable(6)) {
            Log.e(this.tag, message, throwable);
        }
    }

    public void info(String message, Throwable throwable) {
        if (isLoggable(4)) {
            Log.i(this.tag, message, throwable);
        }
    }

    public void verbose(String message, Throwable throwable) {
        if (isLoggable(2)) {
            Log.v(this.tag, message, throwable);
        }
    }

    public void warn(String message, Throwable throwable) {
        if (isLoggable(5)) {
            Log.w(this.tag, message, throwable);
        }
    }
}
