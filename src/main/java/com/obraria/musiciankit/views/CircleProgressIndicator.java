/*
 * Draws a row of dots showing a position among circlesCount steps, with the current dot larger and
 * in the active colour. Sizes and both colours come from styled attributes, with dp defaults.
 * setCirclesCount and setCurrentCircle change the count and index. onMeasure and onDraw both take
 * the row width as count diameters plus count minus one spacings.
 */
package com.obraria.musiciankit.views;

import app.resource.refs.ColorIds;
import app.resource.refs.StyleableIds;

import app.util2.ThemeResources;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import attrs.AttrIds;

public class CircleProgressIndicator extends View {

  /**
   * Diameter, not radius, of the dots that are not current; it is halved when drawn.
   */
  private final float inactiveCircleSize;

  private final float circleSpacing;

  /**
   * Diameter of the current dot and also the width of every slot in the row.
   */
  private final float circleDiameter;

  private final Paint inactivePaint;

  private final Paint activePaint;

  private int circlesCount;
  private int currentCircle;

  public CircleProgressIndicator(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleProgressIndicator(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    final float defaultCircleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    final float defaultCircleDiameter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    final float defaultCircleSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());

    inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.attrGroupMargin);
    try {

      inactiveCircleSize = a.getDimension(StyleableIds.attrGroupMarginIndex4, defaultCircleSize);
      circleDiameter = a.getDimension(StyleableIds.attrGroupMarginIndex1, defaultCircleDiameter);
      circleSpacing = a.getDimension(StyleableIds.attrGroupMarginIndex2, defaultCircleSpacing);

      inactivePaint.setColor(a.getColor(StyleableIds.attrGroupMarginIndex3,
          ThemeResources.getColor2(context, ColorIds.colorSurfaceLight, null)));

      activePaint.setColor(a.getColor(StyleableIds.attrGroupMarginIndex0,
          ThemeResources.getThemeDefaultColor(context, AttrIds.themeColor, null)));
    } finally {
      a.recycle();
    }

    // The layout preview shows four dots with the second one current.
    if (isInEditMode()) {
      circlesCount = 4;
      currentCircle = 1;
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (circlesCount == 0) {
      return;
    }
    final float fullWidth = circlesCount * circleDiameter + (circlesCount - 1) * circleSpacing;
    // Centres the row in the measured width without regard to padding. Four dots at the 8 and 6 dp
    // defaults span 50 dp, so the row starts 25 dp left of centre.
    final float left = getMeasuredWidth() / 2f - (fullWidth / 2);

    final int state = canvas.save();
    canvas.translate(left, getPaddingTop());
    for (int i = 0; i < circlesCount; i++) {
      final boolean isCurrent = currentCircle == i;
      final float radius;
      final float cx;
      final float cy;
      if (isCurrent) {
        radius = circleDiameter / 2;
      } else {
        radius = inactiveCircleSize / 2;
      }
      // Every dot is centred in its slot, so smaller inactive dots sit concentric with where the
      // current one would be.
      cx = circleDiameter / 2;
      cy = circleDiameter / 2;
      if (isCurrent) {
        canvas.drawCircle(cx, cy, circleDiameter / 2, activePaint);
      } else {
        canvas.drawCircle(cx, cy, radius, inactivePaint);
      }
      // Moves to the next slot; restoreToCount below undoes all these shifts.
      canvas.translate(circleDiameter + circleSpacing, 0);
    }
    canvas.restoreToCount(state);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int w = MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);

    int h = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    // With no circles the formula gives minus one spacing, so it is floored at 0.
    int wantedWidth = Math.round(Math.max(0, circlesCount * circleDiameter + (circlesCount - 1) * circleSpacing));

    int wantedHeight;

    int widthSize = wantedWidth + getPaddingLeft() + getPaddingRight();
    widthSize = widthMode == MeasureSpec.EXACTLY ? w
        : widthMode == MeasureSpec.AT_MOST ? Math.min(widthSize, w) : widthSize;
    // Height fits one current dot plus vertical padding, or just the padding when there are no
    // circles.
    wantedHeight = circlesCount > 0 ? Math.round(circleDiameter) : 0;

    int heightSize = wantedHeight + getPaddingTop() + getPaddingBottom();
    heightSize = heightMode == MeasureSpec.EXACTLY ? h
        : heightMode == MeasureSpec.AT_MOST ? Math.min(heightSize, h) : heightSize;

    setMeasuredDimension(widthSize, heightSize);
  }

  public void setCirclesCount(final int circlesCount) {
    this.circlesCount = circlesCount;
    // The row width depends on the count, so layout must run again, not just a redraw; the current
    // index is not re-clamped here.
    requestLayout();
    postInvalidateOnAnimation();
  }

  public void setCurrentCircle(final int currentCircle) {
    this.currentCircle = currentCircle;
    // Clamps to 0..count-1 in this order. With 4 dots, 7 becomes 3 and -2 becomes 0; with no dots
    // the result is 0.
    if (this.currentCircle > circlesCount - 1) {
      this.currentCircle = circlesCount - 1;
    }
    if (this.currentCircle < 0) {
      this.currentCircle = 0;
    }
    postInvalidateOnAnimation();
  }
}
