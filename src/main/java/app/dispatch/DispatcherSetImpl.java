package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import ff.H_2;
import ff.p0_2;

import app.network2.SerialExecutor;

import java.util.concurrent.Executor;

public class DispatcherSetImpl implements DispatcherSet {

    private final SerialExecutor serialExecutor;
    private final H_2 dispatcher;

    public DispatcherSetImpl(Executor executor) {
        serialExecutor = new SerialExecutor(executor);
        // The dispatcher is built from the serial executor, not directly from the executor passed
        // in.
        dispatcher = p0_2.b(serialExecutor);
    }

    /**
     * Bound to the main looper, so posted commands run on the main thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // getExecutor returns this main-thread executor, not the one given to the constructor.
            mainHandler.post(command);
        }
    };

    @Override
    public SerialExecutor getSerialExecutor() {
        return serialExecutor;
    }

    @Override
    public Executor getExecutor() {
        return mainExecutor;
    }

    @Override
    public H_2 getDispatcher() {
        return dispatcher;
    }
}
