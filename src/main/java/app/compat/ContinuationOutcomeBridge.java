/*
 * Adapts a Kotlin continuation into an OutcomeReceiver whose first result or error resumes it.
 */
package app.compat;

import android.os.OutcomeReceiver;

import kotlin.coroutines.Continuation;

public abstract class ContinuationOutcomeBridge {

    public static final OutcomeReceiver toOutcomeReceiver(Continuation continuation) {
        return new ContinuationOutcomeReceiver(continuation);
    }
}
