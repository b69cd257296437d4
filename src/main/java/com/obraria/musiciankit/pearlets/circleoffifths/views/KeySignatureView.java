/*
 * Draws a five-line staff with a clef and a key signature of sharps or flats, all in one accent
 * color. The constructor reads the staff-space count and color from attributes. It also sizes the
 * accidental drawables, tints the clef and prepares the line paint. onSizeChanged then turns the
 * view height into staff-line and accidental y positions. onDraw reads those arrays, so it relies
 * on a size having been set first. setMode stores an Accidental: its sign picks sharps or flats
 * and its level picks how many are drawn. The mode is kept across instance-state save and restore
 * through KeySignatureSavedState, which stores its ordinal.
 */
package com.obraria.musiciankit.pearlets.circleoffifths.views;

import keysignature.KeySignatureStyleable;
import model.Accidental;
import app.resourceids2.ResourceIds;
import symbols.SymbolDrawables;
import app.theme.colors.ThemeColors;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class KeySignatureView extends View {

    /**
     * With NO, onDraw draws only the staff and the clef.
     */
    private Accidental mode = Accidental.NO;

    /**
     * onSizeChanged divides the padded height by this count to get the distance between staff
     * lines.
     */
    private float staffSpaces;
    private float staffPadding;
    private float horizontalMargin;
    private float lineThickness;
    private float accidentalSpacing;

    private Paint linePaint;
    private VectorDrawableCompat clefDrawable;
    private Drawable sharpDrawable;
    private Drawable flatDrawable;

    private float[] staffLineYs;
    private float[] sharpYs;
    private float[] flatYs;

    public KeySignatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeySignatureView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int accentColor;
        TypedArray attributes = context
                .obtainStyledAttributes(attrs, KeySignatureStyleable.attrs, defStyleAttr, 0);
        try {
            // Without the attribute the padded height is split into 5 spaces.
            staffSpaces = attributes.getFloat(KeySignatureStyleable.staffSpaces, 5f);
            // Without a color attribute this falls back to the theme's primary text color.
            accentColor = attributes.getColor(KeySignatureStyleable.color, ThemeColors.resolveColor(context, android.R.attr.textColorPrimary, "KeySignatureView"));
        } finally {
            attributes.recycle();
        }

        staffPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        horizontalMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        lineThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        accidentalSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());

        float clefHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 80, getResources().getDisplayMetrics());
        // Accidentals are a third of the clef height; for example, a 120px clef gives 40px
        // symbols.
        float accidentalSize = clefHeight / 6 * 2;

        SymbolDrawables symbolDrawables = new SymbolDrawables(accentColor);
        flatDrawable = symbolDrawables.inflateFlat(context);
        sharpDrawable = symbolDrawables.inflateSharp(context);
        SymbolDrawables.setHeight(flatDrawable, accidentalSize);
        SymbolDrawables.setHeight(sharpDrawable, accidentalSize);

        clefDrawable = VectorDrawableCompat.create(context.getResources(), ResourceIds.clef, null);

        // create can return null, so the tint is applied only when a drawable was built.
        if (clefDrawable != null)
            clefDrawable.setTint(accentColor);

        linePaint = new Paint();
        linePaint.setColor(accentColor);
        linePaint.setAntiAlias(false);
        // onSizeChanged replaces this text size with 80% of the view height.
        linePaint.setTextSize(clefHeight);
    }

    private void drawSharps(
            Canvas canvas,
            float horizontalStart,
            int noOfAccidentals) {

        // The i-th sharp uses sharpYs[yIndex[i]], so the first sharp sits at sharpYs[6]. With
        // seven entries, noOfAccidentals must stay within 0 to 7.
        int yIndex[] = new int[]{6, 2, 5, 1, 4, 0, 3};

        for (int i = 0; i < noOfAccidentals; i++) {
            drawSharp(canvas, horizontalStart, sharpYs[yIndex[i]]);
            // Each later accidental sits accidentalSpacing (14dp) to the right of the one before.
            horizontalStart += accidentalSpacing;
        }
    }

    private void drawFlats(
            Canvas canvas,
            float horizontalStart,
            int noOfAccidentals) {

        // This is the sharp order reversed, so the first flat uses flatYs[3], the top staff line.
        int yIndex[] = new int[]{3, 0, 4, 1, 5, 2, 6};

        for (int i = 0; i < noOfAccidentals; i++) {
            drawFlat(canvas, horizontalStart, flatYs[yIndex[i]]);
            horizontalStart += accidentalSpacing;
        }
    }

    /**
     * Draws the sharp accidental at the given x, y location.
     * This method assumes y is specified at the bottom left corner for the accidental.
     */
    private void drawSharp(Canvas canvas, float x, float y) {
        // save and restore keep the translation from leaking into later drawing on the canvas.
        canvas.save();

        // Moving up by the drawable's height puts its bottom edge on y.
        canvas.translate(x, y - sharpDrawable.getBounds().height());
        sharpDrawable.draw(canvas);

        canvas.restore();
    }

    /**
     * Draws the flat accidental at the given x, y location.
     * This method assumes y is specified at the middle left corner for the accidental.
     */
    private void drawFlat(Canvas canvas, float x, float y) {
        canvas.save();

        // Moving up by half the height centers the flat vertically on y.
        canvas.translate(x, y - flatDrawable.getBounds().height() / 2f);
        flatDrawable.draw(canvas);

        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each line is a full-width rectangle 2 * lineThickness tall, centered on its y.
        for (int i = 0; i < 5; i++) {
            float y = staffLineYs[i];
            canvas.drawRect(0, y - lineThickness, getMeasuredWidth(), y + lineThickness, linePaint);
        }

        float clefHeight = (staffLineYs[4] - staffLineYs[0]) * 1.67f;
        float clefWidth = clefDrawable.getIntrinsicWidth() /
                ((float) clefDrawable.getIntrinsicHeight()) *
                clefHeight;
        clefDrawable.setBounds(0, 0, (int) clefWidth, (int) clefHeight);

        int saveCount = canvas.save();
        // The clef's top sits 62% of its height above the fourth line, about 82.8px for a 133.6px
        // clef.
        canvas.translate(horizontalMargin, staffLineYs[3] - clefHeight * 0.62f);
        clefDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);

        if (mode != Accidental.NO) {
            // Accidentals start right after the clef, using the clef width set just above plus the
            // margin.
            float horizontalStart = clefDrawable.getBounds().width() + horizontalMargin;

            // Sign +1 draws sharps and any other sign draws flats. The level is the number of
            // symbols.
            if (mode.getSign() == 1) {
                drawSharps(canvas, horizontalStart, mode.getLevel());
            } else {
                drawFlats(canvas, horizontalStart, mode.getLevel());
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that this view did not save goes to the superclass unchanged.
        if (!(state instanceof KeySignatureSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        KeySignatureSavedState savedState = (KeySignatureSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // The stored ordinal is mapped back through values(), so this relies on the enum order
        // being unchanged since the state was saved.
        mode = Accidental.values()[savedState.modeOrdinal];
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        KeySignatureSavedState savedState = new KeySignatureSavedState(parcelable);

        savedState.modeOrdinal = mode.ordinal();

        return savedState;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float accidentalHeight = h * 0.8f;

        linePaint.setTextSize(accidentalHeight);

        // For example, a 200px height with 32px padding and 5 staff spaces gives (200 - 64) / 5 =
        // 27.2px between lines.
        float spaceThickness = (getMeasuredHeight() - staffPadding * 2) / staffSpaces;
        staffLineYs = new float[5];

        // Centers the four gaps of the staff: with that 200px height the first line lands at 100 -
        // 54.4 = 45.6px.
        float firstStaffLineY = getMeasuredHeight() / 2f - spaceThickness * 4f / 2f;
        float y = firstStaffLineY;
        for (int i = 0; i < 5; i++) {
            staffLineYs[i] = y;
            y += spaceThickness;
        }

        // Vertical positions of the accidentals, on staff lines or in the spaces between them
        sharpYs = new float[7];
        // Sharps are drawn with their bottom edge on these y values, while flats are centered on
        // theirs.
        sharpYs[0] = staffLineYs[2];
        sharpYs[1] = staffLineYs[1] + spaceThickness / 2;
        sharpYs[2] = staffLineYs[1];
        sharpYs[3] = staffLineYs[4];
        sharpYs[4] = staffLineYs[3] + spaceThickness / 2;
        sharpYs[5] = staffLineYs[3];
        sharpYs[6] = staffLineYs[2] + spaceThickness / 2;

        flatYs = new float[7];
        flatYs[0] = staffLineYs[2] - spaceThickness / 2;
        flatYs[1] = staffLineYs[1];
        flatYs[2] = staffLineYs[1] - spaceThickness / 2;
        flatYs[3] = staffLineYs[0];
        flatYs[4] = staffLineYs[0] - spaceThickness / 2;
        flatYs[5] = staffLineYs[3] - spaceThickness / 2;
        flatYs[6] = staffLineYs[2];
    }

    public void setMode(Accidental accidental) {
        this.mode = accidental;

        // A mode change only needs a redraw, because the layout does not depend on it.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Carries the mode ordinal after the superclass state. writeToParcel and the Parcel
     * constructor must write and read the fields in the same order.
     */
    static class KeySignatureSavedState extends BaseSavedState {

        /**
         * Parcelable requires this CREATOR so the saved state can be rebuilt from a Parcel.
         */
        public static final Creator<KeySignatureSavedState> CREATOR = new Creator<KeySignatureSavedState>() {
            @Override
            public KeySignatureSavedState createFromParcel(Parcel in) {
                return new KeySignatureSavedState(in);
            }

            @Override
            public KeySignatureSavedState[] newArray(int size) {
                return new KeySignatureSavedState[size];
            }
        };

        int modeOrdinal;

        KeySignatureSavedState(Parcelable superState) {
            super(superState);
        }

        private KeySignatureSavedState(Parcel in) {
            super(in);
            // Read after the superclass fields, matching the order in writeToParcel.
            modeOrdinal = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(modeOrdinal);
        }
    }
}
