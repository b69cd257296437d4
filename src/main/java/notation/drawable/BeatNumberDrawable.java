/*
 * Draws a number centred in its bounds, optionally flanked by thin bracket lines ending in short
 * downward ticks. updateTextBounds caches the text measurements that feed the intrinsic size and
 * the drawing, so number changes must go through setNumber. drawAt sets the bounds from a span
 * width and translates the canvas so the badge sits just above the given point.
 */
package notation.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import theme.Dimens;

public class BeatNumberDrawable extends Drawable {

    private final Paint paint;
    private final Rect textBounds;
    private int number;
    private int textWidth;
    private int textHeight;
    private float gap;
    private float lineThickness;
    private boolean suppressLines;

    public BeatNumberDrawable(Context context, int color) {

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(context.getResources().getDimensionPixelSize(Dimens.beatNumberTextSize));
        paint.setColor(color);

        textBounds = new Rect();
        number = 3;

        lineThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.getResources().getDisplayMetrics());
        gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());

        // Measures the initial 3 here, because setNumber skips remeasuring when the number is
        // unchanged.
        updateTextBounds();
    }

    /**
     * The whole number is measured, so the bounds fit numbers of any digit count.
     */
    private void updateTextBounds() {
        String str = String.valueOf(number);
        paint.getTextBounds(str,0,str.length(),textBounds);

        textWidth = textBounds.width();
        textHeight = textBounds.height();
    }

    public void drawAt(Canvas canvas, float x, float y, int width) {

        // The bounds get gap extra width, half on each side of x, and the canvas is raised by the
        // intrinsic height so the badge's bottom meets y. Width 100 with gap 8 covers x-4 to
        // x+104.
        setBounds(0, 0, (int)(width + gap), getIntrinsicHeight());

        int save = canvas.save();
        canvas.translate(x - gap/2, y - getIntrinsicHeight());
        draw(canvas);
        canvas.restoreToCount(save);
    }

    public void setNumber(int number) {
        if (this.number != number) {
            this.number = number;
            updateTextBounds();
        }
    }

    public void setSuppressLines(boolean suppress) {
        suppressLines = suppress;
        invalidateSelf();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {

        // getTextBounds measures relative to the baseline, so adding half the text height to the
        // centre places the digits near the middle.
        int height  = getBounds().height();
        float boundsCenterX = getBounds().width() / 2f;
        float boundsCenterY = (float)height/2;

        canvas.drawText(String.valueOf(number),
                boundsCenterX - (textBounds.width() / 2f),
                boundsCenterY + (textBounds.height() / 2f),
                paint);

        // bracket lines on both sides of the number, with short end ticks
        if (getBounds().width() > textBounds.width() && !suppressLines) {
            // Each line runs from gap beside the text to the bounds edge. Each tick is
            // lineThickness wide and hangs textHeight / 2 below the centre, an integer half, so a
            // height of 15 gives 7.
            canvas.drawRect(boundsCenterX + textBounds.width() / 2f + gap,
                            boundsCenterY - lineThickness / 2f,
                            getBounds().right,
                            boundsCenterY + lineThickness / 2f,
                            paint);
            canvas.drawRect(getBounds().right - lineThickness, boundsCenterY, getBounds().right, boundsCenterY + textHeight / 2, paint);
            canvas.drawRect(getBounds().left,
                            boundsCenterY - lineThickness / 2f,
                            boundsCenterX - textBounds.width() / 2f - gap,
                            boundsCenterY + lineThickness / 2f,
                            paint);
            canvas.drawRect(getBounds().left, boundsCenterY, getBounds().left + lineThickness, boundsCenterY + textHeight / 2, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports translucent whenever the paint alpha is below 255.
        return (paint.getAlpha() < 255) ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (textHeight + gap);
    }

    @Override
    public int getIntrinsicWidth() {
        return textWidth;
    }

    @Override
    public boolean getPadding(Rect padding) {
        padding.set(0, 0, 0, (int)gap);
        return true;
    }
}
