package app.blocking;

import Ad.Continuation;

import Kd.p_2;

public interface StorageSession extends AutoCloseable {

    Object execute(boolean write, p_2 operation, Continuation continuation);
    /**
     * Declared without throws, so callers of close need not catch Exception.
     */
    void close();
}
