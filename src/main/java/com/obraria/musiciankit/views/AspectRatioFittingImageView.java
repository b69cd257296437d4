/*
 * An image view that sizes its free dimension from the drawable's width-to-height ratio when only
 * the other dimension is fixed exactly, so the view's box matches the image.
 */
package com.obraria.musiciankit.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AspectRatioFittingImageView extends AppCompatImageView {

  public AspectRatioFittingImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AspectRatioFittingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Keeps only the two centred fitting scale types from the layout. Any other is replaced with
    // FIT_START, which scales the whole image in and aligns it to the top-left.
    if (getScaleType() != ScaleType.FIT_CENTER && getScaleType() != ScaleType.CENTER_INSIDE) {
      setScaleType(ScaleType.FIT_START);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    final Drawable bitmap = getDrawable();
    float aspect = 1f;

    if (bitmap != null) {
      final float bitmapWidth = bitmap.getIntrinsicWidth();
      final float bitmapHeight = bitmap.getIntrinsicHeight();

      aspect = bitmapWidth / bitmapHeight;
    }

    if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
      // A width of 300 with a 3:2 drawable gives a height of 200; padding is not subtracted on
      // this path.
      final int desiredHeight = (int) (widthSize / aspect);
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY));

    } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
      // Here vertical padding comes off the given height and horizontal padding is added back. For
      // example, height 200 with 10 top and bottom and a ratio of 1.5 gives 270 plus the left and
      // right padding.
      final int height = heightSize - getPaddingTop() - getPaddingBottom();
      final int desiredWidth = (int) (height * aspect) + getPaddingLeft() + getPaddingRight();

      super.onMeasure(MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY), heightMeasureSpec);

    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

}
