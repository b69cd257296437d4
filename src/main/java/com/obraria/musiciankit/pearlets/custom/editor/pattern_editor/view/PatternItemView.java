/*
 * Draws a pattern's note bytes as a row of glyphs joined by one beam, sizes itself to fit them,
 * and turns taps into note indexes. onMeasure adds up the glyph widths, note spacing and padding,
 * and sizes the beam to the content width. onDraw then walks the notes from left to right, spacing
 * them by those glyph widths, and draws the beam across them. Glyph drawables are created once per
 * resource id and cached, so measuring and drawing read the same bounds. Taps pass through a
 * GestureDetector to handleTap, which reports an index to the listener set with
 * setPatternPartClickedListener.
 */
package com.obraria.musiciankit.pearlets.custom.editor.pattern_editor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.pearlets.custom.editor.pattern_editor.PatternItem;

import graphics.DrawableWrapping;

import collection.IntKeyMap;

import res.Styleable;

import notes.NoteCode;

import beams.BeamDrawable;

public class PatternItemView extends View {

    /**
     * Receives the index computed by handleTap, which splits the view into equal-width slots and
     * does not use the glyph positions.
     */
    public interface OnPatternPartClickListener {
        void onPatternPartClicked(int position);
    }

    private static final float NOTE_DOT_RADIUS_DP = 1.5f;
    private static final float NOTE_SPACING_DP = 8f;
    private static final float BOTTOM_INSET_DP = 1f;
    private static final float STAFF_OFFSET = 6f;

    /**
     * Keyed by glyph resource id. Each entry is mutated before it is stored, so its tint and
     * bounds stay separate from other drawables made from the same resource.
     */
    private IntKeyMap<VectorDrawableCompat> drawableCache = new IntKeyMap<>();

    private final float dotRadius;
    private final float noteSpacing;
    private final float bottomInset;
    private final float staffOffset;

    private final BeamDrawable beamDrawable;
    private final Paint paint;
    private PatternItem patternItem;
    private int colorBase;

    private GestureDetector gestureDetector;
    private PatternItemView.OnPatternPartClickListener patternPartListener;

    public PatternItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.pePatternItemViewDefault);
    }

    public PatternItemView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, NOTE_DOT_RADIUS_DP, context.getResources().getDisplayMetrics());
        noteSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, NOTE_SPACING_DP, getResources().getDisplayMetrics());
        bottomInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BOTTOM_INSET_DP, context.getResources().getDisplayMetrics());
        // Combines a dp lift with the rhythm_line_offset dimension. onDraw uses it both to raise
        // the glyph baseline and to place the beam.
        staffOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STAFF_OFFSET, context.getResources().getDisplayMetrics()) + context.getResources().getDimension(R.dimen.rhythm_line_offset);

        final TypedArray a = context.obtainStyledAttributes(attrs, Styleable.PatternItemView, defStyle, 0);
        try {
            // Styleable index 0 holds the base color and defaults to black. The two-argument
            // constructor passes pePatternItemViewDefault as the default style attribute.
            colorBase = a.getColor(0, Color.BLACK);
        } finally {
            a.recycle();
        }

        // The beam and the paint start in the same color. setPaintOverrideColor changes both later
        // but leaves colorBase alone.
        beamDrawable = new BeamDrawable(getContext(), colorBase);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colorBase);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pattern_note_size));

        final GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector return true, so the view receives the
                // rest of the gesture and onSingleTapUp can fire.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                handleTap(e);
                return true;
            }
        };
        gestureDetector = new GestureDetector(context, listener);
    }

    private void handleTap(MotionEvent e) {
        if (patternItem == null) {
            return;
        }
        final int noteLength = patternItem.getNotes().length;
        // Example: a width of 300 with 4 notes gives 75 per slot, so a tap at x=160 is reported as
        // index 2. With no notes the division gives infinity or NaN, and the cast turns the result
        // into index 0.
        final float segmentSize = (float) getWidth() / (float) noteLength;
        final float tapX = e.getX();
        final int position = (int) (tapX / segmentSize);
        if (patternPartListener != null) {
            patternPartListener.onPatternPartClicked(position);
        }
    }

    private VectorDrawableCompat getNoteDrawable(byte note) {
        final byte baseNote = NoteCode.stripFlags(note);
        // Flags are stripped, and dotted notes use the undotted glyph because onDraw draws the dot
        // as a separate circle.
        final int resId = NoteGlyphs.getGlyphRes(NoteCode.isDotted(note)
                ? NoteCode.removeDot(baseNote)
                : baseNote);
        VectorDrawableCompat drawable = drawableCache.get(resId);
        if (drawable == null) {
            drawable = (VectorDrawableCompat) DrawableWrapping.wrap(VectorDrawableCompat.create(getResources(), resId, null)).mutate();
            // Bounds are set to twice the intrinsic size. Every width used for layout, spacing and
            // the beam comes from these bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2, drawable.getIntrinsicHeight() * 2);
            drawableCache.put(resId, drawable);
        }
        return drawable;
    }

    @Override
    protected void onDraw(@NonNull final Canvas canvas) {
        // Restoring to this first save count at the end discards the nested saves below, whatever
        // state they leave.
        final int visibilityRecordId = canvas.save();
        if (patternItem != null) {
            final byte[] notes = patternItem.getNotes();

            canvas.save();
            // Moves the origin to the left padding, with the glyph baseline lifted by staffOffset
            // plus bottomInset from the bottom edge.
            canvas.translate(getPaddingLeft(), getHeight() - staffOffset - bottomInset);
            for (final byte note : notes) {
                final VectorDrawableCompat drawable = getNoteDrawable(note);
                final Drawable tailDrawable;

                if (NoteCode.hasLayoutNote(note)) {
                    tailDrawable = getNoteDrawable(NoteCode.layoutNote(note));
                } else {
                    tailDrawable = drawable;
                }
                // Centers the drawn glyph inside the width of the layout glyph. Example: a layout
                // glyph 40 wide and a drawn glyph 30 wide give a shift of 5.
                final float tailDiff = (float) tailDrawable.getBounds().width() / 2f - (float) drawable.getBounds().width() / 2f;

                int noteRecordId = canvas.save();
                canvas.translate(tailDiff, -NoteGlyphs.getVerticalOffset(drawable, note));
                // The tint is set on every draw because the cached drawable is shared and the
                // paint color can change.
                drawable.setTint(paint.getColor());
                drawable.draw(canvas);
                canvas.restoreToCount(noteRecordId);

                // dot drawn to the right of the note glyph
                if (NoteCode.isDotted(note) && NoteCode.hasLayoutNote(note)) {
                    final float dotX = tailDrawable.getBounds().width();
                    canvas.drawCircle(dotX + dotRadius, -dotRadius * 2, dotRadius, paint);
                }

                // The view advances by the layout glyph's width when there is one, otherwise by
                // the drawn glyph's width, plus the spacing.
                int nextNoteOffset = drawable.getBounds().width();
                if (NoteCode.hasLayoutNote(note)) {
                    nextNoteOffset = getNoteDrawable(NoteCode.layoutNote(note)).getBounds().width();
                }
                canvas.translate((float) nextNoteOffset + noteSpacing, 0);
            }
            canvas.restore();

            // beam connecting all notes of the group
            if (notes.length > 1) {
                canvas.save();
                canvas.translate(getPaddingLeft(), noteSpacing - beamDrawable.getIntrinsicHeight());
                final Drawable firstNoteDrawable = getNoteDrawable(NoteCode.layoutNote(notes[0]));
                float beamEnd = 0f;
                for (int i = 0; i < notes.length - 1; i++) {
                    beamEnd += (float) getNoteDrawable(NoteCode.layoutNote(notes[i])).getBounds().width() + noteSpacing;
                }
                beamEnd += (float) getNoteDrawable(NoteCode.layoutNote(notes[notes.length - 1])).getBounds().width() / 2f;
                // The note count has to be set before drawBeam so the beam matches the group size.
                beamDrawable.setNoteCount(notes.length);
                beamDrawable.drawBeam(
                        canvas,
                        (float) firstNoteDrawable.getBounds().width() / 2f,
                        (float) getHeight() - staffOffset - firstNoteDrawable.getBounds().height() + staffOffset / 4F,
                        Math.round(beamEnd)
                );
                canvas.restore();
            }
        }
        canvas.restoreToCount(visibilityRecordId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (patternItem != null) {
            final byte[] notes = patternItem.getNotes();

            int width = 0;
            for (final byte note : notes) {
                width += getNoteDrawable(NoteCode.layoutNote(note)).getBounds().width();
            }

            // Example: three glyphs 40 wide with spacing 8 measure 120+16=136 plus padding. The
            // height is taken directly from the spec size.
            width = (int) Math.ceil(width + noteSpacing * (float) (notes.length - 1)) + getPaddingLeft() + getPaddingRight();
            setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
            // The beam's bounds are set to the content width, which is the measured width without
            // padding.
            beamDrawable.setBounds(0, 0, width - getPaddingRight() - getPaddingLeft(), beamDrawable.getIntrinsicHeight());
        } else {
            // With no pattern item the view falls back to the default measurement.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Changes only the drawing color, so getColorBase still returns the styled color.
     */
    public void setPaintOverrideColor(int newColor) {
        paint.setColor(newColor);
        beamDrawable.setColor(newColor);
        invalidate();
    }

    public void setPatternItem(PatternItem patternItem) {
        this.patternItem = patternItem;
        // The measured width depends on the notes, so a new item needs a new layout as well as a
        // redraw.
        requestLayout();

        invalidate();
    }

    public int getColorBase() {
        return colorBase;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events go to the gesture detector first, and the default handling runs only when the
        // detector does not consume them.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setPatternPartClickedListener(PatternItemView.OnPatternPartClickListener patternPartListener) {
        this.patternPartListener = patternPartListener;
    }
}
