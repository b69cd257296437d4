/*
 * Resumes a coroutine continuation from OutcomeReceiver callbacks. The object's own AtomicBoolean
 * value is a once-only flag: compareAndSet lets only the first onResult or onError resume the
 * continuation, and any later call is dropped.
 */
package app.compat;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;


final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
    private final Continuation continuation;

    @Override
    public void onError(Throwable error) {
        if (compareAndSet(false, true)) {
            Continuation continuation = this.continuation;
            // The error is wrapped as a failed Result, while onResult passes a success value
            // through as is.
            continuation.resumeWith(ResultKt.createFailure(error));
        }
    }

    @Override
    public void onResult(Object result) {
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(result);
        }
    }

    public ContinuationOutcomeReceiver(Continuation continuation) {
        super(false);
        this.continuation = continuation;
    }

    public String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")";
    }
}
