/*
 * A round view that reports each touch-down to a ButtonTouchListener, with the event's down time
 * in nanoseconds, and then plays a bounce animation on itself. Accessibility events and node info
 * carry the Button class name so the view is announced as a button. The listener field is never
 * null, because a shared no-op stands in, so notifyTouch needs no null check.
 */
package com.obraria.musiciankit.pearlets.exercise.rhythm.calibration;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.obraria.musiciankit.R;

public class CalibrationButton extends rounded.RoundedView {

    /**
     * A single instance shared by every button; it ignores every call.
     */
    private static final ButtonTouchListener NO_OP_LISTENER = new ButtonTouchListener() {
        @Override
        public void onButtonTouch(long downTimeNanos) {
            // do nothing
        }
    };

    private final Animator bounceAnimator;
    private ButtonTouchListener touchListener = NO_OP_LISTENER;

    public interface ButtonTouchListener {
        void onButtonTouch(long downTimeNanos);
    }

    public CalibrationButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalibrationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is half the calibration_button_size dimension in pixels, and integer division
        // drops any odd pixel: 75 gives 37.
        setRadius(getResources().getDimensionPixelSize(R.dimen.calibration_button_size) / 2);
        // Loaded once per button and kept as a template; each bounce plays a clone of it.
        bounceAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.calibration_button_bounce);
    }

    /**
     * Uses the event's down time on the uptimeMillis clock rather than the time of handling; for
     * example, a down time of 1234 ms is reported as 1,234,000,000 ns.
     */
    private void notifyTouch(MotionEvent evt) {
        // down time is in milliseconds, the listener expects nanoseconds
        touchListener.onButtonTouch(evt.getDownTime() * 1_000_000L);
        startBounceAnimation();

    }

    public void startBounceAnimation() {
        // Cloning lets every tap start its own bounce without restarting the template. The clone
        // is targeted at this view before it starts.
        Animator animatorSet = bounceAnimator.clone();
        animatorSet.setTarget(this);
        animatorSet.start();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(Button.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(Button.class.getName());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN notifies, so one tap reports once even though move and up events
        // follow. Every event still goes to the superclass, and its result is returned.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            notifyTouch(event);
        }
        return super.onTouchEvent(event);
    }

    public void setButtonTouchListener(ButtonTouchListener touchListener) {
        // Null restores the shared no-op.
        if (touchListener == null) {
            this.touchListener = NO_OP_LISTENER;
        } else {
            this.touchListener = touchListener;
        }

    }
}
