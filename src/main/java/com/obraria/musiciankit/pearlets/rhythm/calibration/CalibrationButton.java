/*
 * Draws a circular card that, on each touch-down, hands the press time in nanoseconds to a
 * listener and then plays a bounce animation on itself. onTouchEvent picks out ACTION_DOWN and
 * calls dispatchPress, which converts the event's down time and starts a fresh copy of the
 * animator loaded once in the constructor. The listener field never holds null, so a press needs
 * no null check, and accessibility services are told the view is a Button.
 */
package com.obraria.musiciankit.pearlets.rhythm.calibration;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import com.obraria.musiciankit.R;

public class CalibrationButton extends CardView {

    /**
     * Shared do-nothing listener, used as the initial value and again whenever null is passed to
     * setButtonTouchListener.
     */
    private static final ButtonTouchListener NO_OP_LISTENER = new ButtonTouchListener() {
        @Override
        public void onPressed(long tapTime) {
            // no-op
        }
    };

    private final Animator bounceAnimator;
    private ButtonTouchListener touchListener = NO_OP_LISTENER;

    public CalibrationButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalibrationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Half the size resource gives a circle for a square card of that size; the int division
        // drops a half pixel, so 101 px gives radius 50.
        setRadius(getResources().getDimensionPixelSize(R.dimen.calibration_button_size) / 2);

        bounceAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.calibration_button_bounce);
    }

    /**
     * Example: a down time of 1500 ms reaches the listener as 1,500,000,000 ns.
     */
    private void dispatchPress(MotionEvent event) {
        // down time is in milliseconds, the listener gets nanoseconds
        touchListener.onPressed(event.getDownTime() * 1000000L);
        animateBounce();
    }

    public void animateBounce() {
        // Cloning gives each press its own animator, so a quick second tap starts a new bounce
        // instead of restarting the shared one.
        Animator bounce = bounceAnimator.clone();
        bounce.setTarget(this);
        bounce.start();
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
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dispatchPress(event);
        }
        // The event is still passed on so the card keeps its normal touch handling; only the down
        // event matters here.
        return super.onTouchEvent(event);
    }

    public void setButtonTouchListener(ButtonTouchListener listener) {
        if (listener == null) {
            this.touchListener = NO_OP_LISTENER;
        }
        else {
            this.touchListener = listener;
        }
    }

    public interface ButtonTouchListener {
        void onPressed(long tapTime);
    }
}
