/*
 * Draws a horizontal row of dots, one per step, with the current step as a larger dot in the
 * active colour and the rest as smaller dots in the inactive colour. Sizes, spacing and colours
 * come from XML attributes, with dp defaults. Callers set the dot count and then the current
 * index. onMeasure sizes the view to fit the row plus padding, and onDraw centres the row
 * horizontally within the measured width.
 */
package com.obraria.musiciankit.pearlets.custom.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.obraria.musiciankit.StyleableIds;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.debug.TextViewStyles;

public class CircleProgressIndicator extends View {

    private final Paint inactivePaint;

    private final Paint activePaint;

    /**
     * Diameter of the dots that are not current, in pixels; only half of it is used, as a radius.
     */
    private float inactiveCircleSize;

    private int circlesCount;

    /**
     * Width and height of each dot's slot, and also the diameter of the current dot; the row's
     * layout is computed from this, not from inactiveCircleSize.
     */
    private float circleSize;

    /**
     * Zero-based index of the highlighted dot, kept within 0..circlesCount-1 by setCurrentCircle.
     */
    private int currentCircle;

    private float circleSpacing;

    public CircleProgressIndicator(Context context) {
        this(context, null);
    }

    public CircleProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Default sizes
        float defaultInactiveCircleSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4,
                getResources().getDisplayMetrics());
        float defaultCircleSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8,
                getResources().getDisplayMetrics());
        float defaultCircleSpacing = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6,
                getResources().getDisplayMetrics());


        // Create paints for views
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Load attributes
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.CircleProgressIndicator);
        try {
            // The numeric indices are positions in the styleable array. The defaults are 4, 8 and
            // 6 dp converted to pixels for this display.
            inactiveCircleSize = array.getDimension(3, defaultInactiveCircleSize);
            circleSize = array.getDimension(4, defaultCircleSize);
            circleSpacing = array.getDimension(0, defaultCircleSpacing);

            inactivePaint.setColor(array.getColor(1,
                    TextViewStyles.colorFromResource(context, R.color.color_separators_gray, null)));
            activePaint.setColor(array.getColor(2,
                    TextViewStyles.colorFromAttr(context, R.attr.colorPrimary, null)));

        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            array.recycle();
        }

        // Layout previews show four dots with the second highlighted, since no caller sets them
        // there.
        if (isInEditMode()) {
            circlesCount = 4;
            currentCircle = 1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no dots there is nothing to draw, and this also avoids the negative total that a
        // count of 0 would give.
        if (circlesCount == 0) {
            return;
        }
        // Example: 4 dots of size 8 with spacing 6 give 4*8 + 3*6 = 50 pixels, so the row starts
        // 25 pixels left of the view's centre.
        float totalSize = circlesCount * circleSize + (circlesCount - 1) * circleSpacing;
        float startTranslationX = getMeasuredWidth() / 2.0F - totalSize / 2.0F;

        // Saving, then restoring to this count, undoes all the per-dot translations and leaves the
        // canvas as it was for later drawing.
        int snapshot = canvas.save();
        canvas.translate(startTranslationX, getPaddingTop());

        for (int i = 0; i < circlesCount; i++) {
            boolean current = currentCircle == i;

            // Every dot is centred in a slot circleSize wide, so a smaller inactive dot lines up
            // with the centre of the active one.
            float radius = current ? circleSize / 2 : inactiveCircleSize / 2;
            float centerX = circleSize / 2;
            float centerY = circleSize / 2;

            Paint paint = current ? activePaint : inactivePaint;
            canvas.drawCircle(centerX, centerY, radius, paint);

            float xTranslation = circleSize + circleSpacing;
            canvas.translate(xTranslation, 0);
        }
        canvas.restoreToCount(snapshot);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        float width = circlesCount * circleSize + (circlesCount - 1) * circleSpacing;
        // With 0 dots the formula gives -circleSpacing, which this clamps to 0.
        width = Math.max(0, width);
        width = Math.round(width);

        float desiredWidth = width + getPaddingLeft() + getPaddingRight();

        // Measure Width
        int measuredWidth;
        // EXACTLY uses the parent's size, AT_MOST caps the desired size at the parent's size, and
        // UNSPECIFIED takes the desired size as it is; the height below follows the same rule.
        if (widthMode == MeasureSpec.EXACTLY) {
            // Be whatever you want
            measuredWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Respect AT_MOST value if that was what is called for by measureSpec
            measuredWidth = Math.min((int) desiredWidth, widthSize);
        } else {
            // Whatever you want. Up to you.
            measuredWidth = (int) desiredWidth;
        }

        // Measure Height

        int desiredHeight = circlesCount > 0 ? Math.round(circleSize) : 0;
        // Height is one dot slot plus vertical padding, or padding alone when there are no dots.
        desiredHeight += getPaddingTop() + getPaddingBottom();

        int measuredHeight;
        if (heightMode == MeasureSpec.EXACTLY) {
            // Be whatever you want
            measuredHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Respect AT_MOST value if that was what is called for by measureSpec
            measuredHeight = Math.min((int) desiredHeight, heightSize);
        } else {
            // Whatever you want. Up to you.
            measuredHeight = (int) desiredHeight;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Call this before setCurrentCircle, whose clamping reads the count set here. requestLayout is
     * needed because the measured width depends on the count.
     */
    public void setCirclesCount(int circlesCount) {
        this.circlesCount = circlesCount;
        requestLayout();
        postInvalidateOnAnimation();
    }

    public void setCurrentCircle(int currentCircle) {
        this.currentCircle = currentCircle;

        // Clamps first to the last index and then to 0; with 0 dots, an index of 5 becomes -1 and
        // then 0.
        if (this.currentCircle > circlesCount - 1) {
            this.currentCircle = circlesCount - 1;
        }

        if (this.currentCircle < 0) {
            this.currentCircle = 0;
        }

        postInvalidateOnAnimation();
    }
}
