/*
 * An image view that, while selected, draws a round-capped arc over its image whose sweep is a
 * fraction of a full circle. setLevel records a target level, and onDraw moves the drawn level
 * towards it by a fixed step each frame. It keeps requesting frames until the two meet.
 * setLevelWithAnimation with animate false jumps straight to the target.
 */
package com.obraria.musiciankit.views;

import androidx.core.view.ViewCompat;

import app.resource.refs.StyleableIds;

import app.util2.Log2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

public final class ListeningButton extends AppCompatImageView {

  private final RectF arcBounds = new RectF();

  private final Paint arcPaint;

  /**
   * Stroke width in pixels, 2 dp by default; it is also used to inset arcBounds.
   */
  private final float strokeWidth;

  private float currentLevel;

  private float targetLevel;

  public ListeningButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    final TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ListeningButton);
    try {
      int standardStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
          getResources().getDisplayMetrics());

      strokeWidth = a.getDimensionPixelSize(StyleableIds.ListeningButton_arcWidth, standardStrokeWidth);
      arcPaint.setColor(a.getColor(StyleableIds.ListeningButton_arcColor, Color.YELLOW));
      arcPaint.setStyle(Paint.Style.STROKE);
      arcPaint.setStrokeWidth(strokeWidth);
      arcPaint.setStrokeCap(Paint.Cap.ROUND);
    } finally {
      a.recycle();
    }
  }

  /**
   * Clears both levels without requesting a redraw, so the change shows only on the next draw.
   */
  public void reset() {
    currentLevel = 0;
    targetLevel = 0;
  }

  public void setLevel(float level) {
    setLevelWithAnimation(level, true);
  }

  public void setLevelWithAnimation(float level, boolean animate) {
    this.targetLevel = level;
    if (!animate) {
      this.currentLevel = level;
    }
    ViewCompat.postInvalidateOnAnimation(this);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // When the view is not selected nothing is drawn and currentLevel does not advance.
    if (isSelected()) {
      Log2.logMessage("#SINGING draw " + currentLevel);
      // A level of 1 sweeps 360 degrees, starting at 90 degrees, which is the bottom of the oval
      // since angles run clockwise from the right.
      final float sweepAngle = 360 * currentLevel;
      canvas.drawArc(arcBounds, 90, sweepAngle, false, arcPaint);

      // Step the drawn level towards the target and keep redrawing until it gets there
      if (currentLevel != targetLevel) {
        if (currentLevel > targetLevel) {
          // With steps of 0.02, a full change from 0 to 1 takes 50 frames; any overshoot is
          // clamped to the target.
          currentLevel -= 0.02;
          if (currentLevel < targetLevel) {
            currentLevel = targetLevel;
          }
        } else {
          currentLevel += 0.02;
          if (currentLevel > targetLevel) {
            currentLevel = targetLevel;
          }
        }
        ViewCompat.postInvalidateOnAnimation(this);
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Insets the arc by half the stroke so its full width stays inside the padding.
    float halfWidth = strokeWidth / 2;
    arcBounds.set(
        getPaddingLeft() + halfWidth,
        getPaddingTop() + halfWidth,
        getMeasuredWidth() - getPaddingRight() - halfWidth,
        getMeasuredHeight() - getPaddingBottom() - halfWidth);
  }
}
