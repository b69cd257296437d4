/*
 * Wraps the given executor in a SerialExecutor and builds the coroutine dispatcher on that same
 * serial executor. It also offers an executor that posts each command to a Handler on the main
 * Looper.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import app.network2.SerialExecutor;

import java.util.concurrent.Executor;

public class DispatcherSetImpl implements DispatcherSet {

    private final SerialExecutor serialExecutor;
    private final CoroutineDispatcher dispatcher;

    public DispatcherSetImpl(Executor executor) {
        serialExecutor = new SerialExecutor(executor);
        // Coroutines run on dispatcher therefore go through the same SerialExecutor that
        // getSerialExecutor and execute2 use.
        dispatcher = ExecutorsKt.from(serialExecutor);
    }

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    };

    @Override
    public SerialExecutor getSerialExecutor() {
        return serialExecutor;
    }

    @Override
    public Executor getExecutor() {
        // Returns the main-thread executor, not the executor passed to the constructor.
        return mainExecutor;
    }

    @Override
    public CoroutineDispatcher getDispatcher() {
        return dispatcher;
    }
}
