/*
 * Horizontal bar split into two coloured parts in proportion to the correct and incorrect counts.
 * The correct part is on the left and the incorrect part on the right, with each count drawn in
 * white text at its own end. setCorrect and setIncorrect store the counts and cache each label
 * string with the text size that draw later needs. draw paints the whole view itself. onMeasure
 * sizes the view from the suggested minimum size, limited by the parent's spec.
 */
package com.obraria.musiciankit.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.colorblind.ColorBlindPalette;

public class StatisticsIndicator extends View {

    /**
     * Left part colour, taken in initPaints from the palette's label text colour.
     */
    private Paint correctPaint = new Paint();
    /**
     * Right part colour, taken from the palette's desc text colour.
     */
    private Paint incorrectPaint = new Paint();

    private Paint textPaint = new Paint();
    /**
     * 16sp converted to pixels for the current display density.
     */
    private float textSize;
    private float textPadding;
    private String correctText;
    /**
     * Height of the correct label's bounds; both labels use it for their vertical position.
     */
    private float correctTextHeight;
    private String incorrectText;
    /**
     * Width of the incorrect label's bounds, used to right-align it against the right padding.
     */
    private float incorrectTextWidth;

    private int correct;
    private int incorrect;

    public StatisticsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Picks a size for one axis from the spec mode. With desired 40: UNSPECIFIED gives 40, AT_MOST
     * 30 gives 30, and EXACTLY 30 gives 30.
     */
    private static int measureDimension(int desiredSize, int measureSpec) {
        int result;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = desiredSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(desiredSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                result = desiredSize;
        }

        return result;
    }

    private void initPaints() {
        ColorBlindPalette palette = new ColorBlindPalette(getContext());
        correctPaint.setColor(palette.getLabelText());
        incorrectPaint.setColor(palette.getDescText());

        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        // Runs after the text size is set, so the cached label bounds are measured at the final
        // size.
        this.setCorrect(0);
        this.setIncorrect(0);
    }

    /**
     * Does not call super.draw, so only the two rects and two labels drawn here appear.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        int total = correct + incorrect;
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        float correctBottom;
        if (total > 0) {
            // Split point in pixels: with 3 correct, 1 incorrect and w 200, the split is at 150.
            correctBottom = (float) correct / (float) total * (float) w;
        } else {
            // With both counts zero the bar splits in the middle, which also avoids dividing by
            // zero.
            correctBottom = (float) w * 0.5F;
        }

        canvas.drawRect(0, 0, correctBottom, h, correctPaint);
        canvas.drawRect(correctBottom, 0, w, h, incorrectPaint);

        // height / 2 is integer division before the float add; for h 50 and text height 12 the
        // baseline is 25 + 6 = 31.
        float yPos = getMeasuredHeight() / 2 + this.correctTextHeight / 2;
        canvas.drawText(correctText, textPadding, yPos, textPaint);
        // Right-aligned: for w 200, padding 8 and text width 20, x is 172.
        canvas.drawText(incorrectText, w - textPadding - this.incorrectTextWidth, yPos, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The suggested minimum sizes serve as the desired size passed to measureDimension.
        int width = measureDimension(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = measureDimension(getSuggestedMinimumHeight(), heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * Does not call invalidate, so the new count shows only at the next draw.
     */
    public void setCorrect(int correct) {
        this.correct = correct;
        this.correctText = String.valueOf(correct);

        Rect bounds = new Rect();
        this.textPaint.getTextBounds(this.correctText, 0, this.correctText.length(), bounds);
        this.correctTextHeight = bounds.bottom - bounds.top;
    }

    public void setIncorrect(int incorrect) {
        this.incorrect = incorrect;
        this.incorrectText = String.valueOf(incorrect);

        Rect bounds = new Rect();
        this.textPaint.getTextBounds(this.incorrectText, 0, this.incorrectText.length(), bounds);
        this.incorrectTextWidth = bounds.right - bounds.left;
    }
}
