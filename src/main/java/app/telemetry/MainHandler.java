/*
 * Handler that passes its looper and optional callback straight to Handler, and also keeps the
 * main looper in a private field.
 */
package app.telemetry;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
    private final Looper mainLooper = Looper.getMainLooper();

    public MainHandler(Looper looper) {
        super(looper);
    }

    public MainHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
