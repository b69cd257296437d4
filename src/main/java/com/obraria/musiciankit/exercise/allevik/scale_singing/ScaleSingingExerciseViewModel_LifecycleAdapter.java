/*
 * Forwards lifecycle events to ScaleSingingExerciseViewModel. Only ON_STOP reaches onStop, calls
 * made for the any-event pass return at once, and when a MethodCallsLogger is given, onStop runs
 * only if the logger approves the call.
 */
package com.obraria.musiciankit.exercise.allevik.scale_singing;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ScaleSingingExerciseViewModel_LifecycleAdapter implements GeneratedAdapter {
    final ScaleSingingExerciseViewModel mReceiver;

    ScaleSingingExerciseViewModel_LifecycleAdapter(ScaleSingingExerciseViewModel receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                mReceiver.onStop();
            }
        }
    }
}
