/*
 * Dispatches lifecycle events to the view model without reflection. An ON_STOP event calls onStop,
 * provided the logger approves the onStop call when a logger is given; every other event does
 * nothing.
 */
package com.obraria.musiciankit.pearlets.exercise.allevik.scale_singing;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ScaleSingingExerciseViewModel_LifecycleAdapter implements GeneratedAdapter {

    final ScaleSingingExerciseViewModel viewModel;

    ScaleSingingExerciseViewModel_LifecycleAdapter(final ScaleSingingExerciseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(final LifecycleOwner owner, final Lifecycle.Event event, final boolean onAny, final MethodCallsLogger logger) {
        final boolean hasLogger = logger != null;

        // The view model has no ON_ANY handler, so the onAny pass has nothing to run.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                viewModel.onStop();
            }
        }
    }
}
