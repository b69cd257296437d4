/*
 * Keeps the image view at 16:9 when exactly one side is exact: an exact width of 1600 px gives a
 * height of 900 px, and an AT_MOST bound on the other side caps the result.
 */
package com.obraria.musiciankit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class RichMediaImageView extends AppCompatImageView {

    public RichMediaImageView(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int wSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int hMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int hSize = View.MeasureSpec.getSize(heightMeasureSpec);

        if (wMode == View.MeasureSpec.EXACTLY && hMode != View.MeasureSpec.EXACTLY) {
            // Integer product, then float division, then truncation: 1000 px wide gives 562 px.
            int targetHeight = (int)(wSize * 9 / 16f);
            if (hMode == View.MeasureSpec.AT_MOST) {
                targetHeight = Math.min(hSize, targetHeight);
            }
            setMeasuredDimension(wSize, targetHeight);
        } else if (wMode != View.MeasureSpec.EXACTLY && hMode == View.MeasureSpec.EXACTLY) {
            int targetWidth = (int)(hSize * 16 / 9f);
            if (wMode == View.MeasureSpec.AT_MOST) {
                targetWidth = Math.min(wSize, targetWidth);
            }
            setMeasuredDimension(targetWidth, hSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
