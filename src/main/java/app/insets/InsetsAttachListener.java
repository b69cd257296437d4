package app.insets;

import Ld.s_2;

import android.view.View;

/**
 * Only InsetsPaddingApplier creates this in the shown code.
 */
public final class InsetsAttachListener implements View.OnAttachStateChangeListener {
    InsetsAttachListener() {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        s_2.g(v, "v");
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        s_2.g(v, "v");
        // Removes itself first, so insets are requested once, not on every later reattach.
        v.removeOnAttachStateChangeListener(this);
        v.requestApplyInsets();
    }
}
