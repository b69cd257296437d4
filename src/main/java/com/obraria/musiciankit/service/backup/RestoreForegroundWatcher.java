/*
 * Reacts to the app reaching the started state. On each ON_START it begins a restore if
 * RestoreHelper reports one is needed. It then schedules a remote config load and tells the
 * scheduler the app is in the foreground, whether or not a restore ran.
 */
package com.obraria.musiciankit.service.backup;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obraria.musiciankit.AppComponents;
import com.obraria.musiciankit.service.jobs.LoadRemoteConfigJob;

public class RestoreForegroundWatcher implements LifecycleObserver {

    private final Context context;

    public RestoreForegroundWatcher(Context context) {
        this.context = context;
    }

    /**
     * The remote config and scheduler steps run on every start, not only when a restore is needed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        if (restore.RestoreHelper.Companion.isRestoreNeeded(context)) {
            logging.Logger.log("App got foregrounded, restoring.");
            AppComponents.from(context).startRestore();
        }
        LoadRemoteConfigJob.schedule(context, false);
        AppComponents.from(context)
                .getScheduler()
                .onForeground();
    }

}
