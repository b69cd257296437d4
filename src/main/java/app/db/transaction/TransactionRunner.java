/*
 * Describes a runner of timed transactions. performTransaction and transactionWithTimeout must be
 * supplied by implementers, while the default methods ignore their arguments and return zero
 * values.
 */
package app.db.transaction;

import ui.unit.UnitHelper;

import ui.geometry.Timeouts;

import kotlin.coroutines.Continuation;

public interface TransactionRunner {
    static Object runTransactionDefault(TransactionRunner runner, long timeout, Continuation completion) {
        // Returns a boxed zero from UnitHelper whatever the timeout, and never touches the
        // completion.
        return UnitHelper.box(UnitHelper.companion.zero());
    }

    default Object runTransaction(long timeout, Continuation completion) {
        return runTransactionDefault(this, timeout, completion);
    }

    Object performTransaction(long timeout, long callback, Continuation completion);

    default long getDefaultTimeout(long timeout, int mask) {
        return Timeouts.companion.zero();
    }

    long transactionWithTimeout(long timeout, long callback, int mask);
}
