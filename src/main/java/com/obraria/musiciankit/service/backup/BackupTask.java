/*
 * Base class for backup and restore work: it holds the context, and an executor that callers must
 * supply through setExecutor before createTask, because subclasses run their background work on
 * it.
 */
package com.obraria.musiciankit.service.backup;

import android.content.Context;

import java.util.concurrent.Executor;

import com.google.android.gms.tasks.Task;
import app.util2.Log2;

public abstract class BackupTask {

    protected Context context;
    /**
     * Null until setExecutor is called.
     */
    Executor executor;

    BackupTask(Context context) {
        this.context = context;
    }

    static void log(final String message) {
        Log2.logMessage(message);
    }

    /**
     * Implementations complete the returned Task with a Boolean, which the services cast directly.
     */
    public abstract Task createTask();

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }
}
