/*
 * Draws a text view with a horizontal bar across its vertical middle whose length follows a
 * strike-through level, so the bar can grow from the left as an animation drives the level.
 * STRIKE_THROUGH_LEVEL lets an animator read and write the level, each write schedules a redraw,
 * and onDraw paints the bar over the text already drawn by the superclass.
 */
package com.obraria.musiciankit.pearlets.pitchtraining;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.view.ViewCompat;

import app.resource.refs.AttrIds;

import app.theme.colors.ThemeColors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.util.TypedValue;

public class StrikeThroughTextView extends AppCompatTextView {

    // Exposes the strike-through level so it can be animated.
    public static final Property<StrikeThroughTextView, Float> STRIKE_THROUGH_LEVEL = new Property<StrikeThroughTextView, Float>(Float.class, "strikethrough") {
        @Override
        public Float get(StrikeThroughTextView object) {
            return object.getStrikeThroughLevel();
        }

        @Override
        public void set(StrikeThroughTextView object, Float value) {
            object.setStrikeThroughLevel(value);
        }
    };

    private Paint paint = new Paint();
    private float strikeThroughLevel;
    private int strokeWidth;

    public StrikeThroughTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrikeThroughTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint.setColor(ThemeColors.resolveColor(context, AttrIds.strikeThroughColor, "strikeThroughColor"));

        // Bar thickness is 4 dp converted to whole pixels once, e.g. 8 px at a display density of
        // 2.
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A level of zero or below draws no bar.
        if (strikeThroughLevel > 0) {
            // The level is a fraction of the width: on a 300 px wide view, 0.5 fills 150 px from
            // the left edge.
            int filling = (int) (getMeasuredWidth() * strikeThroughLevel);
            // Centres the bar vertically: with height 100 and stroke 8, line is 46 and the bar
            // spans 46 to 54.
            int line = (getMeasuredHeight() / 2) - strokeWidth / 2;

            canvas.drawRect(0, line, filling, line + strokeWidth, paint);
        }
    }

    public float getStrikeThroughLevel() {
        return strikeThroughLevel;
    }

    public void setStrikeThroughLevel(float strikeThroughLevel) {
        this.strikeThroughLevel = strikeThroughLevel;
        // The redraw is posted for the next animation frame rather than drawn at once.
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
