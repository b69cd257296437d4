/*
 * Each time the observed owner starts, runs a restore when the restore checker reports one is
 * needed, then always queues a non-forced remote config load and notifies the foreground handler;
 * the other callbacks only defer to the interface defaults.
 */
package com.obraria.musiciankit;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.obraria.musiciankit.service.jobs.LoadRemoteConfigJob;

public class RestoreForegroundWatcher implements DefaultLifecycleObserver {

    private final Context context;

    public RestoreForegroundWatcher(Context context) {
        this.context = context;
    }

    @Override public void onStart(LifecycleOwner source) {
        if (restore.RestoreState.Checker.isRestoreNeeded(context)) {
            util.Logger.debug("App got foregrounded, restoring.");
            AppServices.get(context).restore();
        }
        // Runs whether or not a restore happened; false means the load is not forced.
        LoadRemoteConfigJob.enqueueRemoteConfigLoad(context, false);
        AppServices.get(context).getForegroundHandler().onAppForegrounded();
    }

    @Override public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }
}
