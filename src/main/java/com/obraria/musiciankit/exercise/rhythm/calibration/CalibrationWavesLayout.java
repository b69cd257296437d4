/*
 * FrameLayout that draws expanding, fading white rings around its first child, one for each
 * addRipple call. Each Ripple stores its wall-clock start time. onDraw draws every live ripple and
 * drops the ones past two seconds. It keeps scheduling redraws while any remain, so the rings
 * animate without a separate timer.
 */
package com.obraria.musiciankit.exercise.rhythm.calibration;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class CalibrationWavesLayout extends FrameLayout {

    private static class Ripple {
        long startTime;

        public Ripple() {
            startTime = System.currentTimeMillis();
        }
    }

    private Paint paint;

    /**
     * Raw list holding only Ripple objects; onDraw casts each element back.
     */
    private ArrayList ripples = new ArrayList(5);

    public CalibrationWavesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalibrationWavesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setColor(Color.WHITE);

        // FrameLayout skips onDraw by default; this turns it on so the rings are drawn.
        setWillNotDraw(false);
    }

    public void addRipple() {
        ripples.add(new Ripple());
        // Schedules a redraw on the next frame, which starts the draw-and-reschedule loop in
        // onDraw.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        View calibrationBtn = getChildAt(0);

        // With no child to center on or no ripples, nothing is drawn and no redraw is scheduled,
        // so an idle layout stops animating.
        if (calibrationBtn == null || ripples.isEmpty()) {
            return;
        }

        int minSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
        float centerX = calibrationBtn.getLeft() + calibrationBtn.getMeasuredWidth() / 2.0f;
        float centerY = calibrationBtn.getTop() + calibrationBtn.getMeasuredHeight() / 2.0f;

        Iterator iterator = ripples.iterator();
        while (iterator.hasNext()) {
            Ripple r = (Ripple) iterator.next();
            // ripples grow outwards and fade for two seconds
            double fraction = (System.currentTimeMillis() - r.startTime) / 2000.0f;
            // Radius grows from half the child's width to half the layout's shorter side while
            // alpha falls from 90 to 0. E.g. with a 100 px child in a 300x400 layout, at 1000 ms
            // the fraction is 0.5, the radius 50 + (150 - 50) * 0.5 = 100, and alpha 45.
            if (fraction < 1.0f) {
                float initialRadius = calibrationBtn.getMeasuredWidth() / 2.0f;
                paint.setAlpha((int) (90 * (1.0 - fraction)));
                canvas.drawCircle(centerX, centerY, initialRadius + (float) ((minSize / 2.0f - initialRadius) * fraction), paint);
            } else {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                iterator.remove();
            }
        }

        // Another frame is requested only while rings are still alive.
        if (!ripples.isEmpty()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

}
