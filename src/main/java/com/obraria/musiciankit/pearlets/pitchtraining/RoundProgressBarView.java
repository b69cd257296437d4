/*
 * Draws a circular countdown ring into an offscreen bitmap and then copies that bitmap onto the
 * view's canvas. The elapsed share fills clockwise from twelve o'clock in the track color. The
 * remaining share is drawn in a color that shifts from start to end as the countdown nears its
 * end, and a dot marks the leading edge. setCountdown sets the target progress and the threshold
 * that marks the last roundSeconds seconds; onDraw moves the drawn progress toward that target.
 * Past the threshold the dot grows and shows the seconds left. onMeasure must run before onDraw,
 * because it creates the bitmap and the canvas bound to it.
 */
package com.obraria.musiciankit.pearlets.pitchtraining;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.obraria.musiciankit.util.ColorInterpolator;

public class RoundProgressBarView extends View {

    /**
     * Shared by all instances: the accelerate curve shapes the color shift, and the overshoot
     * curve makes the dot briefly swell past its final size.
     */
    private static final TimeInterpolator accelerateInterpolator = new AccelerateInterpolator();
    private static final TimeInterpolator overshootInterpolator = new OvershootInterpolator();

    private final RectF bounds = new RectF();
    /**
     * Length of the final phase in seconds, read from the roundSeconds attribute with a default of
     * 5. Being final, it is fixed once the constructor returns.
     */
    private final int roundSeconds;
    private Paint arcPaint;
    private Paint clearPaint;
    private Paint textPaint;
    /**
     * Offscreen target that persists between frames; onDraw paints on this canvas field rather
     * than on its parameter.
     */
    private Bitmap bitmap;
    private Canvas canvas;

    private int startColor = Color.GREEN;
    private int endColor = Color.RED;
    private int trackColor = Color.parseColor("#EEEEEE");
    private float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, getResources().getDisplayMetrics());

    /**
     * progress is what is drawn (0 to 1), targetProgress is the clamped value from setCountdown,
     * and threshold is the progress at which the final phase starts.
     */
    private float progress;
    private float targetProgress;
    private float threshold;

    /**
     * Animation state from 0 to 1 for the dot size, stepped once per getMovingCircleRadius call.
     */
    private float movingCircleFraction = 0;
    private final char[] textBuffer = new char[1];

    private final Rect textBounds = new Rect();

    /**
     * Both values are milliseconds: setCountdown compares duration with roundSeconds times 1000.
     */
    private long duration;
    private long elapsed;

    public RoundProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, getResources().getDisplayMetrics());
        int textColor = Color.WHITE;
        // Values not set in XML fall back to the PitchTrainingStyles.RoundProgressBar style and
        // then to the field defaults; recycle runs in finally even if a lookup throws.
        TypedArray a = context.obtainStyledAttributes(attrs, PitchTrainingAttrs.RoundProgressBarView, 0, PitchTrainingStyles.RoundProgressBar);
        try {
            startColor = a.getColor(PitchTrainingAttrs.RoundProgressBarView_startColor, startColor);
            endColor = a.getColor(PitchTrainingAttrs.RoundProgressBarView_endColor, endColor);
            trackColor = a.getColor(PitchTrainingAttrs.RoundProgressBarView_trackColor, trackColor);
            roundSeconds = a.getInteger(PitchTrainingAttrs.RoundProgressBarView_roundSeconds, 5);
            strokeWidth = a.getDimension(PitchTrainingAttrs.RoundProgressBarView_strokeWidth, strokeWidth);
            textSize = a.getDimension(PitchTrainingAttrs.RoundProgressBarView_textSize, textSize);
            textColor = a.getColor(PitchTrainingAttrs.RoundProgressBarView_textColor, textColor);
        } finally {
            a.recycle();
        }

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(Color.TRANSPARENT);
        // CLEAR mode erases pixels to transparent, which lets onDraw cut a hole out of the pie
        // slices.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        // Layout preview shows a ring 60% through. Since 0.6 is below the 0.75 threshold, no digit
        // appears.
        if (isInEditMode()) {
            progress = targetProgress = 0.6f;
            threshold = 0.75f;
        }
    }

    /**
     * Keeps the start color until ratio 0.5 and reaches the end color at 0.95, accelerating in
     * between. For example, 0.725 maps to 0.5, and the accelerate curve (t squared) gives 0.25 of
     * the way toward the end color.
     */
    private int blendColor(int start, int end, float ratio) {
        ratio = ColorInterpolator.clamp(ratio, 0.5f, 0.95f);
        ratio = ColorInterpolator.mapRange(ratio, 0.5f, 0.95f, 0, 1);
        ratio = accelerateInterpolator.getInterpolation(ratio);
        return ColorInterpolator.blendColors(start, end, ratio);
    }

    /**
     * Steps of 0.053 take about 19 calls to go fully from 0 to 1. Because onDraw calls this once
     * per frame, that equals about 19 frames.
     */
    private float getMovingCircleRadius() {
        // Grows the moving circle once the countdown threshold is passed, shrinks it otherwise
        float destination = progress > threshold ? 1f : 0f;
        if (destination > movingCircleFraction) {
            movingCircleFraction += 0.053f;
            if (movingCircleFraction > destination) {
                movingCircleFraction = destination;
            }
        }
        if (destination < movingCircleFraction) {
            movingCircleFraction -= 0.053f;
            if (movingCircleFraction < destination) {
                movingCircleFraction = destination;
            }
        }
        // At fraction 0 the radius is half the stroke width, matching the fixed start dot; at 1 it
        // is 1.5 stroke widths, and the overshoot curve briefly exceeds that on the way.
        return strokeWidth / 2 + strokeWidth * overshootInterpolator.getInterpolation(movingCircleFraction);
    }

    public void reset() {
        // Zeroing both values skips the gradual decrease in onDraw, so the ring empties at once.
        targetProgress = progress = 0;
        movingCircleFraction = 0;
        invalidate();
    }

    /**
     * Example: duration 20000, elapsed 5000 and roundSeconds 5 give a target of 0.25 and a
     * threshold of 1 - 5000/20000 = 0.75. When duration is shorter than roundSeconds times 1000,
     * the threshold is negative, so the final phase covers the whole countdown.
     */
    public void setCountdown(long duration, long elapsed) {
        this.duration = duration;
        this.elapsed = elapsed;

        float thresholdSeconds = 1000f * roundSeconds;
        float targetProgress = elapsed / (float) duration;
        if (targetProgress < 0) {
            targetProgress = 0f;
        } else if (targetProgress > 1) {
            targetProgress = 1f;
        }
        this.targetProgress = targetProgress;
        threshold = 1f - (thresholdSeconds / duration);
        // Increases are applied at once; decreases are left to onDraw, which lowers progress
        // gradually.
        if (progress < targetProgress) {
            progress = targetProgress;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float margin = strokeWidth;

        if (progress > targetProgress) {
            // Drops by at most 0.005 per frame, so falling from 1 to 0 takes 200 draws.
            progress = Math.max(targetProgress, progress - 0.005f);
        }

        // The arcs are inset by one stroke width on each side, which leaves room for the enlarged
        // dot at the ring's outer edge.
        bounds.set(
                margin,
                margin,
                getMeasuredWidth() - margin,
                getMeasuredHeight() - margin
        );

        // The bitmap keeps the previous frame, so it must be wiped first.
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        arcPaint.setColor(trackColor);
        // Pie slice (useCenter true) from twelve o'clock covering the elapsed share. The center is
        // removed later.
        this.canvas.drawArc(bounds, -90, progress * 360, true, arcPaint);

        int progressColor = blendColor(startColor, endColor, progress);
        arcPaint.setColor(progressColor);

        // The remaining share starts where the elapsed slice ends and runs the rest of the way
        // round.
        this.canvas.drawArc(bounds, progress * 360 + -90, 360 - progress * 360, true, arcPaint);

        float radius = getMeasuredWidth() / 2f;

        // Punch out the center so only a ring remains
        this.canvas.drawCircle(radius, getMeasuredHeight() / 2f, getMeasuredHeight() / 2f - strokeWidth - margin, clearPaint);

        // Moves radius to the ring's midline: the outer edge is half the width minus the margin,
        // and the ring is one stroke wide, so the midline is a further half stroke in.
        radius -= strokeWidth / 2f;
        radius -= margin;

        // this.canvas outlives the frame, so these translate and rotate calls must be undone, or
        // they would pile up on every draw.
        final int save2 = this.canvas.save();

        this.canvas.translate(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        // After rotating by -90, the positive x axis points to twelve o'clock, so the fixed dot
        // rounds off the ring's starting end.
        this.canvas.rotate(-90);
        arcPaint.setColor(trackColor);
        this.canvas.drawCircle(radius, 0, strokeWidth / 2, arcPaint);

        // Rotating by the progress angle places the growing dot at the leading edge of the
        // remaining slice.
        this.canvas.rotate(360 * progress);
        arcPaint.setColor(progressColor);
        this.canvas.drawCircle(radius, 0, getMovingCircleRadius(), arcPaint);

        if (progress > threshold) {
            final int save3 = this.canvas.save();

            // Keep the remaining-seconds digit upright inside the moving circle
            this.canvas.translate(radius, 0);
            // The total rotation so far is -90 + 360·progress; this rotation cancels it, so the
            // digit stands upright.
            this.canvas.rotate(360 * -progress + 90);

            // Rounds up, so 3200 ms left shows 4 and the digit reaches 0 only when nothing is
            // left.
            int secondsLeft = (int) Math.ceil((duration - elapsed) / 1000f);

            textBuffer[0] = (char) (secondsLeft + '0');
            textPaint.getTextBounds(textBuffer, 0, 1, textBounds);

            // Centers the glyph on the dot, using its measured bounds for the x offset and the
            // baseline.
            this.canvas.drawText(textBuffer, 0, 1, -textBounds.width() / 2, textBounds.height() / 2, textPaint);

            this.canvas.restoreToCount(save3);
        }

        this.canvas.restoreToCount(save2);

        // Copies the finished frame onto the view.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The bitmap and the canvas field bound to it are created here, so onDraw needs a measure
        // pass first. A new bitmap is made only when the width or height changes.
        if (bitmap == null || bitmap.getWidth() != getMeasuredWidth() || bitmap.getHeight() != getMeasuredHeight()) {
            bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
    }
}
