package com.obraria.musiciankit;

import android.content.Context;

import androidx.lifecycle.h_2;
import androidx.lifecycle.i_2;
import androidx.lifecycle.t_2;

import com.obraria.musiciankit.service.jobs.LoadRemoteConfigJob;

public class RestoreForegroundWatcher implements i_2 {

    private final Context context;

    public RestoreForegroundWatcher(Context context) {
        this.context = context;
    }

    @Override public void s(t_2 source) {
        // Restore runs first, then the remote config load and the foreground handler, every time
        // this callback fires.
        if (restore.RestoreState.Checker.isRestoreNeeded(context)) {
            util.Logger.debug("App got foregrounded, restoring.");
            AppServices.get(context).restore();
        }
        LoadRemoteConfigJob.enqueueRemoteConfigLoad(context, false);
        AppServices.get(context).getForegroundHandler().onAppForegrounded();
    }

    @Override public void c(t_2 owner) {
        h_2.d(this, owner);
    }

    @Override public void d(t_2 owner) {
        h_2.a(this, owner);
    }

    @Override public void g(t_2 owner) {
        h_2.c(this, owner);
    }

    @Override public void l(t_2 owner) {
        h_2.f(this, owner);
    }

    @Override public void n(t_2 owner) {
        h_2.b(this, owner);
    }
}
