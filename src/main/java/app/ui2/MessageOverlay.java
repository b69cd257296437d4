/*
 * Shows a short status message over an activity. showInContainer inflates the message TextView and
 * adds it to a container. showStatus then sets the positive or negative text and style and
 * schedules a fade-out. showInContainer has to run first, because the other methods use
 * messageView without a null check.
 */
package app.ui2;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.layoutids.LayoutIds;

import app.resourceids.StyleIds;

import app.resource.refs.StringIds;

import app.util2.ViewAnimations;

public class MessageOverlay {
    private final Activity activity;
    private TextView messageView;
    private boolean visible = false;

    public MessageOverlay(Activity activity) {
        this.activity = activity;
    }

    private void hideMessage() {
        ViewAnimations.animateHide(this.activity, this.messageView, android.R.anim.fade_out);
    }

    /**
     * Clearing the tag makes the next showStatus build and cache a new hide callback instead of
     * reusing the old one.
     */
    public void clearPendingHide() {
        this.messageView.setTag(null);
    }

    /**
     * The view is added at its wrapped size, centered horizontally. Calling this again inflates
     * and adds another view, and that view becomes the one later calls use.
     */
    public void showInContainer(int containerId) {
        ViewGroup viewGroup = (ViewGroup) this.activity.findViewById(containerId);
        TextView textView = (TextView) LayoutInflater.from(this.activity).inflate(LayoutIds.messageOverlay, (ViewGroup) null);
        this.messageView = textView;
        viewGroup.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        this.visible = true;
    }

    public void showStatus(boolean modified) {
        // One flag picks both the string and the text appearance, so the two always match.
        this.messageView.setText(modified ? StringIds.overlayMessagePositive : StringIds.overlayMessageNegative);
        this.messageView.setTextAppearance(this.activity, modified ? StyleIds.overlayTextPositive : StyleIds.overlayTextNegative);
        this.messageView.setVisibility(View.VISIBLE);
        // The hide callback is cached in the view's tag so a repeated call postpones the pending hide
        Runnable hideCallback = (Runnable) this.messageView.getTag();
        if (hideCallback == null) {
            hideCallback = () -> hideMessage();
            this.messageView.setTag(hideCallback);
        }
        this.messageView.removeCallbacks(hideCallback);
        // Each call restarts the 1500 ms countdown: showing twice, 1000 ms apart, hides the
        // message 2500 ms after the first call.
        this.messageView.postDelayed(hideCallback, 1500L);
    }
}
