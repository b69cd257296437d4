/*
 * Draws expanding, fading white circles centred on the first child, one set per addWave call. Each
 * Wave stores only its creation time. onDraw turns elapsed time into a progress value over 2000
 * ms, which grows the radius from half the child's width to half the layout's smaller side and
 * lowers alpha from 90 towards 0. A wave is dropped once its progress reaches 1. While waves
 * remain, onDraw repeats the ViewCompat call that addWave makes.
 */
package com.obraria.musiciankit.pearlets.exercise.rhythm.calibration;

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

    /**
     * 5 is only an initial capacity; any number of waves may be held.
     */
    private ArrayList<Wave> waves = new ArrayList<>(5);
    private Paint paint;

    public CalibrationWavesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalibrationWavesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        // ViewGroups skip onDraw by default, so this flag must be cleared for the circles to draw.
        // Because onDraw runs before children are drawn, the circles lie behind the child.
        setWillNotDraw(false);
    }

    public void addWave() {
        waves.add(new Wave());
        ViewCompat.g0(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        View targetButton = getChildAt(0);
        // Nothing is drawn when there is no first child to centre on, or when there are no waves.
        if (targetButton == null || waves.isEmpty()) {
            return;
        }

        final int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        final float cx = targetButton.getLeft() + targetButton.getMeasuredWidth() / 2f;
        final float cy = targetButton.getTop() + targetButton.getMeasuredHeight() / 2f;
        Iterator<Wave> i = waves.iterator();
        while (i.hasNext()) {
            Wave wave = i.next();
            // For example, 500 ms after creation the progress is 0.25; with a 100 px child and a
            // 400 px layout, the radius is (200−50)·0.25+50 = 87.5 and the alpha is (int)(90·0.75)
            // = 67.
            double progress = (System.currentTimeMillis() - wave.startTime) / 2000f;
            if (progress < 1) {
                final float minRadius = targetButton.getMeasuredWidth() / 2f;
                final float maxRadius = size / 2f;
                final float radius = (float) ((maxRadius - minRadius) * progress) + minRadius;
                paint.setAlpha((int) (90.0 * (1 - progress)));
                canvas.drawCircle(cx, cy, radius, paint);
            } else {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                i.remove();
            }
        }
        if (!waves.isEmpty()) {
            ViewCompat.g0(this);
        }
    }

    private static class Wave {
        long startTime = System.currentTimeMillis();
    }
}
