/*
 * Draws the note bytes of one pattern item left to right on a shared baseline. Dotted values get a
 * separate dot, and items with several parts are joined by a beam across their stems. Width is
 * measured from each part's note drawable plus fixed spacing, and onDraw advances rests by the
 * width of their matching note. Drawables are loaded per resource id, sized to twice their
 * intrinsic size and cached. Taps go through a GestureDetector, and notifyPartClicked maps the
 * tap's x position to a part index by splitting the view width evenly.
 */
package com.obraria.musiciankit.pearlets.custom.rhythm_pattern.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.collection.SparseArrayCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.notation.NoteBytes;
import com.obraria.musiciankit.pearlets.custom.rhythm_pattern.PatternItem;
import com.google.common.base.Preconditions;

/**
 * Draws a group of notes in the provided order.
 */
public class PatternItemView extends View {

    public interface PatternPartClickListener {

        void onPartClicked(int position);
    }

    /**
     * Keyed by drawable resource id, so each note shape is created only once per view.
     */
    private SparseArrayCompat<VectorDrawableCompat> drawableCache = new SparseArrayCompat<>();

    private final float dotRadius;
    private final float noteSpacing;
    private final float stemOffset;
    private final float bottomOffset;
    private final BeamDrawable beamDrawable;
    /**
     * Its color tints every note drawable and fills the dots; setPaintOverrideColor changes it
     * together with the beam color.
     */
    private final Paint paint;
    private PatternItem patternItem;
    private GestureDetector gestureDetector;
    private PatternPartClickListener partClickListener;

    public PatternItemView(Context context) {
        this(context, null);
    }

    public PatternItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Initialize view.
     * @param context The context.
     * @param attrs Attributes.
     * @param defStyle Default view style.
     */
    public PatternItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        dotRadius = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, context.getResources().getDisplayMetrics());
        noteSpacing = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());
        stemOffset = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.getResources().getDisplayMetrics());
        float margin = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, context.getResources().getDisplayMetrics());
        // Distance of the baseline from the bottom edge: a 6dp margin plus the rhythm_line_offset
        // dimension.
        bottomOffset = margin + context.getResources().getDimension(R.dimen.rhythm_line_offset);

        beamDrawable = new BeamDrawable(getContext());

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pattern_note_size));

        PatternGestureListener gestureListener = new PatternGestureListener(this);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outer save count lets restoreToCount at the end undo every nested save at once.
        int count = canvas.save();
        PatternItem item = patternItem;

        if (item != null) {
            byte[] parts = item.getParts();

            canvas.save();
            // Moves the origin to the left padding and the baseline; each part is drawn at x = 0,
            // and the origin then advances.
            canvas.translate(getPaddingLeft(), getHeight() - bottomOffset - stemOffset);

            for (byte part : parts) {
                VectorDrawableCompat drawable = noteDrawable(part);
                VectorDrawableCompat animationTarget = drawable;
                // A rest is centred within the width of its matching note. Example: a note 40px
                // wide and a rest 20px wide give an offset of 10.
                if (NoteBytes.isRest(part)) {
                    animationTarget = noteDrawable(NoteBytes.asNote(part));
                }
                float offset = animationTarget.getBounds().width() / 2f - drawable.getBounds().width() / 2f;
                int c = canvas.save();
                canvas.translate(offset, -NoteDrawables.verticalOffset(drawable, part));
                // The tint is set on every draw because cached drawables are reused across parts
                // and the paint color can change.
                drawable.setTint(paint.getColor());
                drawable.draw(canvas);
                canvas.restoreToCount(c);

                // Every dotted part gets a dot drawn here, since noteDrawable strips the dot and
                // returns the base drawable.
                if (NoteBytes.hasDot(part)) {
                    // Places the dot just right of the note width and two radii above the
                    // baseline.
                    canvas.drawCircle(animationTarget.getBounds().width() + dotRadius, -2 * dotRadius, dotRadius, paint);
                }

                int width = drawable.getBounds().width();
                if (NoteBytes.isRest(part)) {
                    width = noteDrawable(NoteBytes.asNote(part)).getBounds().width();
                }
                // Rests advance by their note's width, as in onMeasure. Example: 40px notes with
                // 8px spacing start at x = 0, 48 and 96.
                canvas.translate(width + noteSpacing, 0);
            }

            canvas.restore();

            if (parts.length > 1) {
                canvas.save();
                canvas.translate(getPaddingLeft(), noteSpacing - beamDrawable.getIntrinsicHeight());
                // The first part's note width stands in for every stem, so the beam ends at w/2 +
                // (w + spacing) * (n - 1). Example: w = 40, spacing 8 and three parts give 20 + 96
                // = 116.
                VectorDrawableCompat letterDrawable = noteDrawable(NoteBytes.asNote(parts[0]));

                beamDrawable.setNoteCount(parts.length);

                int letterWidth = letterDrawable.getBounds().width();
                int letterHeight = letterDrawable.getBounds().height();
                beamDrawable.drawBeam(
                        canvas,
                        letterWidth / 2f,
                        getHeight() - bottomOffset - letterHeight + bottomOffset / 4f,
                        Math.round(letterWidth / 2f + (letterWidth + noteSpacing) * (parts.length - 1)));
                canvas.restore();
            }
        }

        canvas.restoreToCount(count);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PatternItem item = patternItem;

        if (item != null) {
            byte[] parts = item.getParts();
            float width = 0;
            // Sums each part's note width, then adds spacing between parts. Example: three 40px
            // notes with 8px spacing give 136 plus padding; the height is taken from the spec
            // unchanged.
            for (byte part : parts) {
                VectorDrawableCompat drawable = noteDrawable(NoteBytes.asNote(part));
                width += drawable.getBounds().width();
            }

            width += (parts.length - 1) * noteSpacing;

            int w = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(width);
            setMeasuredDimension(w, MeasureSpec.getSize(heightMeasureSpec));
            // The beam bounds span the content width, padding excluded.
            beamDrawable.setBounds(0, 0, w - getPaddingRight() - getPaddingLeft(), beamDrawable.getIntrinsicHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees each event first; only events it does not consume fall through
        // to the default handling.
        if (!gestureDetector.onTouchEvent(event)) {
            return super.onTouchEvent(event);
        }

        return true;
    }

    /**
     * Set paint override color.
     * @param color The color.
     */
    public void setPaintOverrideColor(int color) {
        paint.setColor(color);
        beamDrawable.setBeamColor(color);
        invalidate();
    }

    /**
     * Set rhythm pattern to draw.
     * @param item The pattern data.
     */
    public void setPatternItem(PatternItem item) {
        this.patternItem = item;
        // A new layout is requested because the measured width depends on the parts.
        requestLayout();
        invalidate();
    }

    /**
     * Set listener for parts being clicked.
     * @param listener The click tracker.
     */
    public void setPatternPartClickedListener(PatternPartClickListener listener) {
        partClickListener = listener;
    }

    /**
     * Get drawable for a note.
     */
    private VectorDrawableCompat noteDrawable(byte part) {
        byte value = NoteBytes.value(part);

        // Dotted values map to their base value, so dotted and undotted notes share one cached
        // drawable; onDraw paints the dot separately.
        if (NoteBytes.hasDot(part)) {
            value = NoteBytes.baseValue(value);
        }

        int drawableId = NoteDrawables.drawableResFor(value);

        VectorDrawableCompat drawable = drawableCache.get(drawableId);
        if (drawable == null) {


            drawable = (VectorDrawableCompat) VectorDrawableCompat.create(getResources(), drawableId, null);
            Preconditions.checkNotNull(drawable);
            // Mutated before caching, so tinting this copy leaves the resource's shared state
            // unchanged.
            drawable.mutate();


            // Bounds are twice the intrinsic size, and every width used in measuring and drawing
            // comes from these bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2, drawable.getIntrinsicHeight() * 2);

            drawableCache.put(drawableId, drawable);
        }

        return drawable;
    }

    /**
     * Notify listener part has been clicked.
     * @param event The event.
     */
    private void notifyPartClicked(MotionEvent event) {
        int partCount = patternItem.getParts().length;
        // Splits the view into equal slices, padding included. Example: width 300 with three parts
        // gives 100px slices, so x = 250 maps to index 2. Without a listener, the index is
        // computed and then discarded.
        float partWidth = (float) getWidth() / partCount;
        int index = (int) (event.getX() / partWidth);

        if (partClickListener != null) {
            partClickListener.onPartClicked(index);
        }
    }
}
