/*
 * Routes lifecycle events from a LifecycleOwner to the wrapped helper: resume, pause and destroy
 * events call the matching helper method, and all other events do nothing. When a
 * MethodCallsLogger is supplied, each helper call runs only if the logger approves it by method
 * name and call type 1.
 */
package com.obraria.musiciankit.pearlets.achievements;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AchievementsToastHelper_LifecycleAdapter implements GeneratedAdapter {
    final AchievementsToastHelper helper;

    AchievementsToastHelper_LifecycleAdapter(AchievementsToastHelper helper) {
        this.helper = helper;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The any-event pass returns at once, so the helper methods run only on the pass for their
        // own specific event.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            // A null logger means no bookkeeping, so the call always goes through.
            if (!hasLogger || logger.approveCall("resume", 1)) {
                helper.resume();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("pause", 1)) {
                helper.pause();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("destroy", 1)) {
                helper.destroy();
            }
        }
    }
}
