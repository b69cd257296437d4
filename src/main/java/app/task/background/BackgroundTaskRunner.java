/*
 * Runs each dispatched ContextualParcelable on a cached thread pool, where initialize is called.
 * When shouldRetain returns true, a follow-up onAttach call is posted back to the handler's
 * thread.
 */
package app.task.background;

import model.parcel.ContextualParcelable;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.ExerciseEventListener;

public class BackgroundTaskRunner implements ExerciseEventListener{

    private final Context context;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs it. This runner
     * must therefore be built on a thread that has a Looper, and the onAttach callbacks run on
     * that thread.
     */
    private final Handler mainHandler = new Handler();
    private final AtomicInteger activeCount = new AtomicInteger();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public BackgroundTaskRunner(Context context)
    {
        this.context = context.getApplicationContext();
    }
    private void runTracked(ContextualParcelable parcelable)
    {
        this.activeCount.incrementAndGet();
        try {
            process(parcelable);
        } finally {
            // Decremented in finally, so the count drops even when initialize throws. The count
            // covers only the pool-thread work, not the onAttach call posted afterwards.
            this.activeCount.decrementAndGet();
        }
    }
    private void notifyComplete(ContextualParcelable parcelable)
    {
       parcelable.onAttach(this.context);
    }
    // Runs on a pool thread at background priority; the follow-up is posted to the handler's thread.
    private void process(ContextualParcelable parcelable)
    {
        android.os.Process.setThreadPriority(10);
        parcelable.initialize(this.context);
        if (parcelable.shouldRetain()) {
            this.mainHandler.post(() -> {
                this.notifyComplete(parcelable);
            });
        }
    }

    @Override
    public void dispatch(ContextualParcelable contextualParcelable)
    {
        Runnable runnable = () -> {
            this.runTracked(contextualParcelable);
        };
        executor.execute(runnable);
    }
}
