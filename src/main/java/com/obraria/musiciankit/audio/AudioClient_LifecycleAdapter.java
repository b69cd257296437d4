/*
 * Routes lifecycle events to AudioClient: ON_START calls start, ON_STOP calls stop, and every
 * other event is ignored.
 */
package com.obraria.musiciankit.audio;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class AudioClient_LifecycleAdapter implements GeneratedAdapter {
    final AudioClient audioClient;

    AudioClient_LifecycleAdapter(AudioClient audioClient) {
        this.audioClient = audioClient;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            // Neither method handles ON_ANY, so such calls do nothing.
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is supplied, the call runs only if the logger approves it.
            if (!hasLogger || logger.approveCall("start", 1)) {
                audioClient.start();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("stop", 1)) {
                audioClient.stop();
            }
            return;
        }
    }
}
