/*
 * Casts an object to OutcomeReceiver and throws ClassCastException when it is not one.
 */
package app.compat;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverUtils {
    public static OutcomeReceiver asOutcomeReceiver(Object receiver) {
        return (OutcomeReceiver) receiver;
    }
}
