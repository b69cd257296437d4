/*
 * Draws fading white rings that spread outward from the centre of the first child, one ring per
 * addWave call. addWave records a start time and schedules a frame. Each onDraw paints every ring
 * younger than two seconds, drops older ones and schedules another frame only while rings remain,
 * so the animation stops by itself once the list is empty.
 */
package com.obraria.musiciankit.pearlets.rhythm.calibration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Iterator;

public class CalibrationWavesLayout extends FrameLayout {

    private Paint paint;
    private ArrayList<Wave> waves = new ArrayList<>(5);

    public CalibrationWavesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalibrationWavesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        // FrameLayout skips onDraw by default; without this no rings appear.
        setWillNotDraw(false);
    }

    public void addWave() {
        waves.add(new Wave());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        View child = getChildAt(0);
        // With no child there is no centre to grow from, and with no waves nothing is drawn and no
        // further frame is scheduled.
        if (child == null || waves.isEmpty()) {
            return;
        }

        // Half the smaller side is the radius a ring reaches at the end of its two seconds.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        float centerX = child.getLeft() + child.getMeasuredWidth() / 2f;
        float centerY = child.getTop() + child.getMeasuredHeight() / 2f;

        Iterator<Wave> iterator = waves.iterator();
        while (iterator.hasNext()) {
            Wave wave = iterator.next();
            long time = System.currentTimeMillis() - wave.startTime;
            // each wave grows and fades out over two seconds
            double progress = time / 2000f;

            if (progress < 1f) {
                float column = child.getMeasuredWidth() / 2f;
                paint.setAlpha((int) (90f * (1.0 - progress)));
                // The radius grows linearly from half the child's width to size / 2: with size
                // 600, child width 200 and progress 0.5 it is (300 - 100) * 0.5 + 100 = 200 px,
                // drawn at alpha 45.
                canvas.drawCircle(centerX, centerY, (float) (((size / 2f) - column) * progress) + column, paint);
            }
            else {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                iterator.remove();
            }
        }

        // ViewCompat.postInvalidateOnAnimation is called again only while at least one wave remains.
        if (!waves.isEmpty()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private static class Wave {
        long startTime;

        public Wave() {
            startTime = System.currentTimeMillis();
        }
    }
}
