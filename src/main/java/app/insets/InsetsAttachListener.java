/*
 * Issues one deferred insets request: when the view attaches, the listener unregisters itself, so
 * later attaches do nothing, then asks the view to reapply window insets.
 */
package app.insets;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class InsetsAttachListener implements View.OnAttachStateChangeListener {
    InsetsAttachListener() {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        v.removeOnAttachStateChangeListener(this);
        v.requestApplyInsets();
    }
}
