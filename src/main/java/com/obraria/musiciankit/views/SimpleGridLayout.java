/*
 * Lays children out in a four-column grid, filled row by row. onMeasure gives every child a
 * quarter of the padded width and derives the height from the tallest child and the row count,
 * remeasuring children when that height is capped. onLayout then places them, using the first
 * child's height as the row pitch and centring the grid vertically when it is shorter than the
 * padded space.
 */
package com.obraria.musiciankit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SimpleGridLayout extends FrameLayout {

    public SimpleGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int xOffset = getPaddingLeft();
        int yOffset = getPaddingTop();

        if (getChildCount() == 0) {
            return;
        }

        // Row pitch comes from the first child's measured height only.
        int itemHeight = getChildAt(0).getMeasuredHeight();

        int layoutH = (int) Math.ceil(getChildCount() / 4.0) * itemHeight;

        int finalOffset = 0;

        // Centres a short grid: 500 px of padded space and a 300 px grid give a 100 px top offset.
        if (layoutH < getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) {
            finalOffset =  (getMeasuredHeight() - getPaddingBottom() - getPaddingTop() - layoutH) / 2;
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int row = i / 4;
            int column = i % 4;

            // Columns follow each child's own measured width, so uneven children can overlap or
            // leave gaps.
            int x = column * childWidth + xOffset;
            int y = row * itemHeight + yOffset;

            child.layout(x, y + finalOffset, x + childWidth, y + childHeight + finalOffset);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Integer division, so pixels left over after four equal columns stay unused.
        int childColumnWidth = ((width - getPaddingLeft() - getPaddingRight()) / 4);

        int count = getChildCount();
        int mChildHeight = 0;
        // Counts how often the tallest height so far rose, not how many children share it.
        int mChildCount = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(
                    MeasureSpec.makeMeasureSpec(childColumnWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            );
            int chlHeight = child.getMeasuredHeight();
            if (chlHeight > mChildHeight) {
                mChildHeight = chlHeight;
                mChildCount++;
            }
        }

        // Four children per row, so 9 children need 3 rows.
        int lines = (int) Math.ceil(count / 4.0);


        int maxHeight = (mChildHeight * lines) + getPaddingTop() + getPaddingBottom();
        int tHeight;


        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width takes the spec size whatever its mode; only the height follows its mode.
        if (heightMode == MeasureSpec.EXACTLY) {
            tHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            tHeight = Math.min(heightSize, maxHeight);
        } else
            tHeight = maxHeight;

        // When constrained below the content height, the rows share the height inside the padding
        // equally.
        if (tHeight < maxHeight) {
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                child.measure(
                        MeasureSpec.makeMeasureSpec(childColumnWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, tHeight - getPaddingTop() - getPaddingBottom()) / lines, MeasureSpec.EXACTLY)
                );
            }
        } else if (mChildCount > 1){
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                child.measure(
                        MeasureSpec.makeMeasureSpec(childColumnWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mChildHeight, MeasureSpec.EXACTLY)
                );
            }
        }

        setMeasuredDimension(width, tHeight);

    }
}
