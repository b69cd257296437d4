/*
 * Runs a suspending operation, flagged as a read or a write, on a session that can be closed.
 */
package app.blocking;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public interface StorageSession extends AutoCloseable {

    Object execute(boolean write, Function2 operation, Continuation continuation);
    void close();
}
