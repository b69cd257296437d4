/*
 * Draws expanding, fading white circles around the first child each time addWave is called. Each
 * wave keeps only its start time, and onDraw works out its radius and alpha from the time elapsed.
 * Waves older than 2000 ms are dropped, and redraws keep being scheduled only while some wave is
 * still alive.
 */
package com.obraria.musiciankit.pearlets.calibration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Iterator;

public class CalibrationWavesLayout extends FrameLayout {

    private ArrayList<Wave> waves = new ArrayList<>(5);
    private Paint paint;

    public CalibrationWavesLayout(Context context) {
        this(context, null);
    }

    public CalibrationWavesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalibrationWavesLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);

        // FrameLayout skips onDraw by default, so without this no waves would be painted.
        setWillNotDraw(false);
    }

    public void addWave() {
        waves.add(new Wave());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The first child is the centre the waves grow from; with no child or no waves nothing is
        // drawn.
        View buttonView = getChildAt(0);
        if (buttonView == null || waves.isEmpty()) {
            return;
        }

        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        float cx = buttonView.getLeft() + buttonView.getMeasuredWidth() / 2f;
        float cy = buttonView.getTop() + buttonView.getMeasuredHeight() / 2f;

        Iterator<Wave> iterator = waves.iterator();
        while (iterator.hasNext()) {

            Wave wave = iterator.next();
            // Progress runs from 0 to 1 over 2000 ms, e.g. 500 ms elapsed gives 0.25.
            double progress = (System.currentTimeMillis() - wave.startTime) / 2000f;

            if (progress < 1f) {
                // The radius grows from half the child's width to half the smaller side of the
                // layout, e.g. child 100 px and size 400 px at 0.25 give 50 + 150 × 0.25 = 87.5.
                float radius = buttonView.getMeasuredWidth() / 2f + (float)((size / 2f - buttonView.getMeasuredWidth() / 2f) * progress);
                // Alpha fades linearly from 90 to 0, e.g. 90 × 0.75 = 67 at progress 0.25.
                paint.setAlpha((int)(90f * (1f - progress)));

                canvas.drawCircle(cx, cy, radius, paint);
            } else {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping.
                iterator.remove();
            }
        }

        // The animation loop stops by itself once the last wave has expired.
        if (!waves.isEmpty()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private static class Wave {
        long startTime = System.currentTimeMillis();
    }
}
