/*
 * Groups a serial executor, a general executor and a coroutine dispatcher; execute2 forwards a
 * command to the serial executor.
 */
package app.dispatch;

import kotlinx.coroutines.CoroutineDispatcher;

import java.util.concurrent.Executor;

public interface DispatcherSet {

    ControlledExecutor getSerialExecutor();

    /**
     * Runs the command on the serial executor.
     */
    default void execute2(Runnable command) {
        getSerialExecutor().execute(command);
    }

    Executor getExecutor();

    CoroutineDispatcher getDispatcher();

}
