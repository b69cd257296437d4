/*
 * Abstract pending result: await takes a timeout and returns a Result, while the callback is
 * handed only a Status.
 */
package app.tasks;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public abstract class PendingResultBase {

    public interface ResultCallback {
        void onResult(Status status);
    }

    public abstract Result await(long timeout, TimeUnit timeUnit);

    public abstract void setResultCallback(ResultCallback resultCallback);
}
