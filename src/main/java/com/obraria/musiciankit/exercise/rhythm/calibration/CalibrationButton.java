/*
 * Round card that serves as the tap target for latency calibration. On each finger-down it sends
 * the event's down time, in nanoseconds, to the registered ButtonTouchListener and plays a press
 * animation, and it still hands the event to CardView. Accessibility events and node info report
 * it as a Button, so assistive services present it as one.
 */
package com.obraria.musiciankit.exercise.rhythm.calibration;

import app.allevik.Dimens;
import app.allevik.DrawableIds;
import androidx.cardview.widget.CardView;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

public class CalibrationButton extends CardView {

    public interface ButtonTouchListener {
        void onTouch(long timeNanos);
    }

    private ButtonTouchListener touchListener;

    private final Animator pressAnimator;

    public CalibrationButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalibrationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts with the shared no-op listener, so notifyTouch can call touchListener without a
        // null check.
        this.touchListener = noOpListener;
        pressAnimator = AnimatorInflater.loadAnimator(getContext(), DrawableIds.firstIcon);
        // Radius is half the dimension, e.g. 120 px gives 60, so a square card of that size draws
        // as a circle; integer division drops the half pixel for odd sizes.
        setRadius(getResources().getDimensionPixelSize(Dimens.calibrationButtonSize) / 2);
    }

    private static final ButtonTouchListener noOpListener = new ButtonTouchListener() {
        @Override
        public void onTouch(long timeNanos) {
            // No-op
        }
    };

    private void notifyTouch(MotionEvent event) {
        // getDownTime is in milliseconds; multiplying by 1,000,000 gives nanoseconds, e.g. 1500 ms
        // becomes 1,500,000,000 ns.
        touchListener.onTouch(event.getDownTime() * 1000000L);

        playPressAnimation();
    }

    public void playPressAnimation() {
        // Cloned on each press so fast repeated presses each run their own animator instead of
        // restarting the shared one.
        Animator a = pressAnimator.clone();
        a.setTarget(this);
        a.start();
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
        // Only ACTION_DOWN is reported, so a tap counts when the finger lands, not on release;
        // returning super's result keeps CardView's normal press and click handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            notifyTouch(event);
        }

        return super.onTouchEvent(event);
    }

    public void setButtonTouchListener(ButtonTouchListener listener) {
        // Null maps back to the no-op listener, so clearing the listener never leaves the field
        // null.
        if (listener == null) {
            touchListener = noOpListener;
        } else {
            touchListener = listener;
        }
    }
}
