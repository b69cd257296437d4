/*
 * Turns a click on a text span into an accessibility action on a stored node, passing the span's
 * id in the action arguments.
 */
package ui.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibleClickSpan extends ClickableSpan {
    private final int action;
    private final AccessibilityNodeInfoCompat callback;
    private final int spanId;

    public AccessibleClickSpan(int spanId2, AccessibilityNodeInfoCompat callback2, int action2) {
        this.spanId = spanId2;
        this.callback = callback2;
        this.action = action2;
    }

    @Override
    public void onClick(View widget) {
        // The clicked view is not used, and a new Bundle carries only the span id to the stored
        // node's action.
        Bundle args = new Bundle();
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.callback.performAction(this.action, args);
    }
}
