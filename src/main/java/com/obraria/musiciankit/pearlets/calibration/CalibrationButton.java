/*
 * A circular card that reports itself to accessibility services as a plain Button. On each
 * touch-down it tells its ButtonTouchListener the press time in nanoseconds and plays a bounce
 * animation. The listener can be swapped at any time, and a shared fallback listener takes its
 * place whenever null is set.
 */
package com.obraria.musiciankit.pearlets.calibration;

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
     * Shared fallback, so touchListener is never null and notifyPress needs no null check.
     */
    private static final ButtonTouchListener defaultListener = new DefaultButtonTouchListener();

    private final Animator bounceAnimator;
    private ButtonTouchListener touchListener = defaultListener;

    public CalibrationButton(Context context) {
        this(context, null);
    }

    public CalibrationButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalibrationButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Loaded once as a template and cloned for each press.
        bounceAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.calibration_button_bounce);
        // A radius of half the configured button size makes a card of that size draw as a circle.
        setRadius(getResources().getDimensionPixelSize(R.dimen.calibration_button_size) / 2);
    }

    private void notifyPress(MotionEvent event) {
        // getDownTime is in milliseconds, so multiplying by 1000 twice gives nanoseconds, e.g.
        // 1500 ms becomes 1,500,000,000 ns.
        touchListener.onPress(event.getDownTime() * 1000 * 1000);
        playBounce();
    }

    public void playBounce() {
        // Each press gets its own clone, so the template itself is never targeted or started and
        // quick repeated presses each get their own animation.
        Animator animator = bounceAnimator.clone();
        animator.setTarget(this);
        animator.start();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Accessibility services see a Button rather than a CardView.
        event.setClassName(Button.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(Button.class.getName());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is reported, so the listener gets the press moment and not the release;
        // the event is still passed to super in every case.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            notifyPress(event);
        }
        return super.onTouchEvent(event);
    }

    public interface ButtonTouchListener {
        void onPress(long tapTimeNanos);
    }

    public void setButtonTouchListener(ButtonTouchListener listener) {
        if (listener == null) {
            touchListener = defaultListener;
        } else {
            touchListener = listener;
        }
    }
}
