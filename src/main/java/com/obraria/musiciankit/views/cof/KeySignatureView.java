/*
 * Draws a five-line treble staff with a clef, plus the sharps or flats of the key signature chosen
 * by a KeySignature constant. onSizeChanged derives the staff line y positions from the view
 * height, and from them the seven vertical slots for sharps and the seven for flats. onDraw reads
 * those arrays, so it needs a size pass first. setMode switches the key, and the mode's ordinal is
 * the part of the state that instance-state saving keeps.
 */
package com.obraria.musiciankit.views.cof;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.pearlets.theory.common.views.AccidentalDrawables;

public class KeySignatureView extends View {
    /**
     * Reduces the height shared among the staff gaps in onSizeChanged.
     */
    private float topPadding;
    private float leftPadding;
    private float lineThickness;
    private Paint linePaint;
    private float[] staffLines;
    /**
     * Seven y slots each for sharps and flats, filled in onSizeChanged; drawSharps and drawFlats
     * pick from them through their own index orders.
     */
    private float[] sharpPositions;
    private float[] flatPositions;
    private Drawable sharpDrawable;
    private Drawable flatDrawable;
    private Drawable trebleClefDrawable;
    /**
     * x of the first accidental, to the right of the clef; each later accidental moves right by
     * accidentalSpacing.
     */
    private float accidentalStartX;
    private float accidentalSpacing;

    private KeySignature mode = KeySignature.NO;

    public KeySignatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeySignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 80sp reference size; a third of it sets the accidental drawable size, and linePaint's
        // text size is replaced in onSizeChanged.
        final float textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                80,
                getResources().getDisplayMetrics());

        topPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, getResources().getDisplayMetrics());
        leftPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4, getResources().getDisplayMetrics());
        lineThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, getResources().getDisplayMetrics());
        accidentalStartX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                36, getResources().getDisplayMetrics());
        accidentalSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                14, getResources().getDisplayMetrics());

        final AccidentalDrawables drawables = new AccidentalDrawables(Color.BLACK);
        flatDrawable = drawables.createFlatDrawable(context);
        sharpDrawable = drawables.createSharpDrawable(context);

        final float targetAccidentalSize = textSize / 6 * 2;
        AccidentalDrawables.scaleTo(flatDrawable, targetAccidentalSize);
        AccidentalDrawables.scaleTo(sharpDrawable, targetAccidentalSize);

        trebleClefDrawable = VectorDrawableCompat.create(context.getResources(),
                R.drawable.treble_key,
                null);

        linePaint = new Paint();
        linePaint.setAntiAlias(false);
        linePaint.setTextSize(textSize);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final KeySignatureState state = new KeySignatureState(super.onSaveInstanceState());
        state.modeOrdinal = mode.ordinal();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof KeySignatureState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        KeySignatureState customState = (KeySignatureState) state;
        super.onRestoreInstanceState(customState.getSuperState());

        // State is restored by ordinal, so the order of the enum constants must match between
        // saving and restoring.
        mode = KeySignature.values()[customState.modeOrdinal];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        linePaint.setTextSize(h * 0.8f);
        // The height inside the padding is split into five gaps but only four separate the lines,
        // which are centered vertically starting two gaps above the middle; e.g. height 232 with
        // 16px padding gives spacing 40 and lines at 36, 76, 116, 156 and 196.
        final float lineSpacing = (getMeasuredHeight() - topPadding * 2) / 5;
        staffLines = new float[5];
        float i = getMeasuredHeight() / 2 - 4 * lineSpacing / 2;
        for (int j = 0; j < 5; j++) {
            staffLines[j] = i;
            i += lineSpacing;
        }

        // Each slot lies either on a line or half a gap above one, since smaller y is higher on
        // screen.
        sharpPositions = new float[]{
                staffLines[2],
                staffLines[1] + lineSpacing / 2,
                staffLines[1],
                staffLines[4],
                staffLines[3] + lineSpacing / 2,
                staffLines[3],
                staffLines[2] + lineSpacing / 2
        };
        flatPositions = new float[]{
                staffLines[2] - lineSpacing / 2,
                staffLines[1],
                staffLines[1] - lineSpacing / 2,
                staffLines[0],
                staffLines[0] - lineSpacing / 2,
                staffLines[3] - lineSpacing / 2,
                staffLines[2]
        };
    }

    public void setMode(KeySignature mode) {
        this.mode = mode;
        // postInvalidateOnAnimation schedules a redraw on the next animation frame, so the new
        // signature appears then.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (float staffLine : staffLines) {
            canvas.drawRect(0, staffLine - lineThickness, getMeasuredWidth(),
                    staffLine + lineThickness, linePaint);
        }

        final int scTreble;
        // The clef is sized to 1.67 times the distance from the top to the bottom line, keeps the
        // drawable's aspect ratio, and is lifted above the fourth line by 62% of its height.
        final float trebleHeight = (staffLines[4] - staffLines[0]) * 1.67f;
        float w2hTrebleRatio = ((float) trebleClefDrawable.getIntrinsicWidth() /
                (float) trebleClefDrawable.getIntrinsicHeight());
        trebleClefDrawable.setBounds(0, 0, (int) (w2hTrebleRatio * trebleHeight), (int) trebleHeight);
        scTreble = canvas.save();
        canvas.translate(leftPadding, staffLines[3] - trebleHeight * 0.62f);
        trebleClefDrawable.draw(canvas);
        canvas.restoreToCount(scTreble);

        // Constants with direction +1 draw sharps and any other direction draws flats. NO draws
        // nothing, so its values are never read.
        if (mode != KeySignature.NO) {
            if (mode.alterationDirection == 1) {
                drawSharps(canvas, mode.accidentalCount);
            } else {
                drawFlats(canvas, mode.accidentalCount);
            }
        }
    }

    /**
     * Each sharp steps right by accidentalSpacing and takes the next slot from indices, so a count
     * of n uses the first n entries; e.g. two sharps use slots 6 and then 2.
     */
    private void drawSharps(Canvas canvas, int sharpCount) {
        float currentPosition = accidentalStartX;
        final int[] indices = {6, 2, 5, 1, 4, 0, 3};
        for (int i = 0; i < sharpCount; i++) {
            drawSharp(canvas, currentPosition, sharpPositions[indices[i]]);
            currentPosition += accidentalSpacing;
        }
    }

    /**
     * Flats read their slots in their own order, e.g. three flats use slots 3, 0 and 4.
     */
    private void drawFlats(Canvas canvas, int flatsCount) {
        float currentPosition = accidentalStartX;
        final int[] indices = {3, 0, 4, 1, 5, 2, 6};
        for (int i = 0; i < flatsCount; i++) {
            drawFlat(canvas, currentPosition, flatPositions[indices[i]]);
            currentPosition += accidentalSpacing;
        }
    }

    /**
     * Shifts up by the full height of the drawable's bounds, while drawFlat shifts by only half,
     * so the two drawables meet their slot at different points of their bounds.
     */
    private void drawSharp(Canvas canvas, float x, float y) {
        canvas.save();
        canvas.translate(x, y - sharpDrawable.getBounds().height());
        sharpDrawable.draw(canvas);
        canvas.restore();
    }

    private void drawFlat(Canvas canvas, float x, float y) {
        canvas.save();
        canvas.translate(x, y - flatDrawable.getBounds().height() / 2);
        flatDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Carries only the mode ordinal alongside View's own saved state.
     */
    static class KeySignatureState extends BaseSavedState {

        public static final Creator<KeySignatureState> CREATOR = new Creator<KeySignatureState>() {
            @Override
            public KeySignatureState createFromParcel(Parcel in) {
                return new KeySignatureState(in);
            }

            @Override
            public KeySignatureState[] newArray(int size) {
                return new KeySignatureState[size];
            }
        };
        int modeOrdinal;

        KeySignatureState(Parcelable superState) {
            super(superState);
        }

        private KeySignatureState(Parcel in) {
            super(in);
            modeOrdinal = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(modeOrdinal);
        }
    }

    /**
     * Constants run from seven flats through NO to seven sharps; alterationDirection chooses
     * sharps (+1) or flats, and accidentalCount sets how many are drawn.
     */
    public enum KeySignature {
        F7(-1, 7),
        F6(-1, 6),
        F5(-1, 5),
        F4(-1, 4),
        F3(-1, 3),
        F2(-1, 2),
        F1(-1, 1),
        NO(-1, 7),
        S1(+1, 1),
        S2(+1, 2),
        S3(+1, 3),
        S4(+1, 4),
        S5(+1, 5),
        S6(+1, 6),
        S7(+1, 7);

        int alterationDirection;
        int accidentalCount;

        KeySignature(int alterationDirection, int accidentalCount) {
            this.alterationDirection = alterationDirection;
            this.accidentalCount = accidentalCount;
        }
    }
}
