/*
 * Passes lifecycle events to the view model's onStop and reacts to no other event. ON_ANY passes
 * return early, and when a MethodCallsLogger is given, the call happens only if the logger
 * approves it.
 */
package com.obraria.musiciankit.pearlets.allevik.scale_singing;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ScaleSingingExerciseViewModel_LifecycleAdapter implements GeneratedAdapter {
    final ScaleSingingExerciseViewModel viewModel;

    ScaleSingingExerciseViewModel_LifecycleAdapter(ScaleSingingExerciseViewModel object) {
        this.viewModel = object;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_STOP) {
            // With no logger, onStop runs on every ON_STOP.
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                this.viewModel.onStop();
            }
        }
    }
}
