/*
 * Draws a piano keyboard of whole octaves, from a C to a B, with two draggable thumbs in a band
 * below the keys for picking a note range. onMeasure sets key widths, drawKeys paints the keys and
 * records each key's left edge in keyOffsets, and onDraw, keyCenterX and the drag handlers read
 * those offsets, so they need at least one draw first. On a touch, a thumb is grabbed, the finger
 * X is mapped to a key with at least 11 semitones kept between the ends, and animators grow the
 * halo and slide the thumb back onto its key. Dragging notifies the RangeChangeListener; the
 * public setters only clamp, store and redraw.
 */
package com.obraria.musiciankit.views;

import androidx.core.view.ViewCompat;

import app.resource.refs.ColorIds;

import app.music.theory.Note;

import resources2.ResourceIds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import java.util.Arrays;

import app.util2.ThemeResources;

import androidx.core.content.res.ResourcesCompat;

public class NotesPianoRangeBar extends View {


    /**
     * MIDI number of the C that Note builds for octave 5; the white key with this number gets an
     * accent-coloured dot.
     */
    private final int middleCNote;

    private Paint thumbPaint;
    private Paint linePaint;

    private Paint blackKeyPaint;
    private Paint dimKeyPaint;

    private float lineWidth;
    private float thumbSize;

    /**
     * Limits that the drag handlers clamp the selection to.
     */
    private int lowestNote;
    private int highestNote;

    private float whiteKeyWidth;
    private float blackKeyWidth;

    /**
     * First drawn key, built as a C, so key index 0 is a C and the modulo-12 pattern in isBlackKey
     * lines up with the drawn keyboard.
     */
    private int lowestKey;
    private int highestKey;

    private int whiteKeyCount;
    private int keyCount;

    /**
     * Left edge in pixels of each key, indexed by note minus lowestKey; drawKeys fills it, so it
     * holds zeros until the first draw.
     */
    private float[] keyOffsets;

    /**
     * Snapped to key centres in onDraw unless a drag or an animation currently owns the position.
     */
    private float startThumbX;
    private float endThumbX;

    /**
     * Set on ACTION_DOWN near a thumb and cleared on UP or CANCEL; both can be true at once, and
     * then moves drag the start thumb.
     */
    private boolean draggingStart;
    private boolean draggingEnd;

    private RangeChangeListener rangeChangeListener;
    /**
     * Inclusive MIDI bounds of the selection; keys inside it are drawn lit.
     */
    private int selectedStartNote;
    private int selectedEndNote;

    /**
     * whiteKeyDrawable is the ON image for white keys inside the range and blackKeyDrawable the
     * OFF image for white keys outside it; both get white-key bounds.
     */
    private Drawable whiteKeyDrawable;
    private Drawable blackKeyDrawable;
    /**
     * Drawable bounds depend on the view size, so onSizeChanged sets this and the next drawKeys
     * recomputes them once.
     */
    private boolean boundsPending = true;
    private final Rect startTouchRect = new Rect();
    private final Rect endTouchRect = new Rect();
    /**
     * 0 for the start thumb, 1 for the end thumb, -1 for none; while an animation sets it, onDraw
     * keeps the animated X and draws the halo.
     */
    private int activeThumb = -1;

    /**
     * Halo radius, animated between thumbSize/2, where the solid circle hides it, and thumbSize.
     */
    private float thumbRadius;
    /**
     * Kept so a release can cancel a press animation that is still running.
     */
    private ValueAnimator thumbPressAnimator;

    public NotesPianoRangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setRangeEnd(Note note) {
        setRangeEnd(note.toMidi());
    }

    public void setRangeStart(Note note) {
        setRangeStart(note.toMidi());
    }

    public NotesPianoRangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        middleCNote = Note.C_NOTE_BUILDER.build(5).toMidi();

        lowestNote = Note.C_NOTE_BUILDER.build(2).toMidi();
        highestNote = Note.B_NOTE_BUILDER.build(7).toMidi();

        // Rounds the limits out to the C and B of their octaves so drawing covers whole octaves.
        lowestKey = Note.C_NOTE_BUILDER.build(Note.fromMidi(lowestNote).getOctave()).toMidi();
        highestKey = Note.B_NOTE_BUILDER.build(Note.fromMidi(highestNote).getOctave()).toMidi();

        lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, getResources().getDisplayMetrics());
        thumbSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, getResources().getDisplayMetrics());
        thumbRadius = thumbSize / 2f;

        // Counts both boundary octaves, so a C in octave 2 to a B in octave 7 would give 6.
        int octavesCount = Note.fromMidi(highestKey).getOctave() - Note.fromMidi(lowestKey).getOctave() + 1;

        selectedStartNote = lowestNote;
        selectedEndNote = highestNote;

        // Prepare Drawable
        whiteKeyDrawable = ResourcesCompat.getDrawable(getResources(),
                ResourceIds.WHITE_KEY_ON, null);
        blackKeyDrawable = ResourcesCompat.getDrawable(getResources(),
                ResourceIds.WHITE_KEY_OFF, null);

        // Paints
        blackKeyPaint = new Paint();
        blackKeyPaint.setColor(Color.BLACK);

        dimKeyPaint = new Paint();
        dimKeyPaint.setColor(Color.parseColor("#AAAAAA"));

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // thumbPaint also draws the halo and the middle-C dot, so drawThumb restores its alpha
        // after the halo.
        thumbPaint.setColor(ThemeResources.getColor2(getContext(), ColorIds.colorAccent, null));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(ThemeResources.getColor2(getContext(), ColorIds.colorSurfaceLight, null));

        // Calculate grid offsets
        whiteKeyCount = octavesCount * 7;
        // Twelve keys per octave: 7 white plus 5 black.
        keyCount = whiteKeyCount + octavesCount * 5;

        keyOffsets = new float[keyCount];
    }

    /**
     * Clamps only against highestKey, with no minimum span and no listener call.
     */
    public void setRangeEnd(int rangeEnd) {
        selectedEndNote = Math.min(rangeEnd, highestKey);
        postInvalidateOnAnimation();
    }

    /**
     * Clamps only against lowestKey, with no minimum span and no listener call.
     */
    public void setRangeStart(int rangeStart) {
        selectedStartNote = Math.max(rangeStart, lowestKey);
        postInvalidateOnAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // White keys share the padded width evenly: 840 px of content over 42 white keys gives 20
        // px each and 14 px black keys.
        whiteKeyWidth = (float) (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / (float) whiteKeyCount;
        blackKeyWidth = whiteKeyWidth * 0.7f;

        int edgeStripWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, getResources().getDisplayMetrics());

        // 24dp-wide strips along the left and right edges, full height, passed to ViewCompat.setSystemGestureExclusionRects on
        // layout and on every draw.
        startTouchRect.set(0, 0, edgeStripWidth, getMeasuredHeight());
        endTouchRect.set(getMeasuredWidth() - edgeStripWidth, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boundsPending = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        ViewCompat.setSystemGestureExclusionRects(this, Arrays.asList(startTouchRect, endTouchRect));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        ViewCompat.setSystemGestureExclusionRects(this, Arrays.asList(startTouchRect, endTouchRect));

        int topOffset = getPaddingTop();
        int leftOffset = getPaddingLeft();
        // Leaves 2*thumbSize below the keys; each thumb's line starts at y = keyHeight and its
        // circle is centred thumbSize lower.
        int keyHeight = (int) (getMeasuredHeight() - getPaddingBottom() - thumbSize * 2f);

        drawKeys(canvas, topOffset, leftOffset, keyHeight, whiteKeyWidth, blackKeyWidth);

        boolean draggingStart = this.draggingStart;
        boolean draggingEnd = this.draggingEnd;

        // While a thumb is dragged or animating (activeThumb), its X comes from the touch or the
        // animator. Otherwise it snaps to the selected key's centre, using
        // the offsets drawKeys just refreshed.
        if (!draggingStart && activeThumb != 0) {
            int startOffset = selectedStartNote - lowestKey;
            startThumbX = keyCenterX(lowestKey + startOffset);
        }

        if (!draggingEnd && activeThumb != 1) {
            int endOffset = selectedEndNote - lowestKey;
            endThumbX = keyCenterX(lowestKey + endOffset);
        }

        drawThumb(canvas, keyHeight, startThumbX, draggingStart, 0);
        drawThumb(canvas, keyHeight, endThumbX, draggingEnd, 1);
    }

    /**
     * Draws a line of width lineWidth down from the keys, a half-transparent halo of radius
     * thumbRadius while dragged or animating, and the solid circle of radius thumbSize/2 at the
     * line's end.
     */
    private void drawThumb(Canvas canvas, int top, float centerX, boolean dragging, int thumbIndex) {
        canvas.drawRect(centerX, top, centerX + lineWidth, top + thumbSize, linePaint);
        if (dragging || thumbIndex == activeThumb) {
            // Half alpha for the halo only, restored because the same paint draws the solid circle
            // next.
            thumbPaint.setAlpha(127);
            canvas.drawCircle(centerX, top + thumbSize, thumbRadius, thumbPaint);
            thumbPaint.setAlpha(255);
        }
        canvas.drawCircle(centerX, top + thumbSize, thumbSize / 2f, thumbPaint);
    }

    /**
     * Two passes: white keys edge to edge first, then black keys drawn over them; both passes
     * record left edges in keyOffsets.
     */
    private void drawKeys(Canvas canvas, int topOffset, int leftOffset, int keyHeight, float whiteKeyWidth, float blackKeyWidth) {
        if (boundsPending) {
            // The canvas is translated per key, so the bounds stay at the origin and are set once
            // per size.
            whiteKeyDrawable.setBounds(0, 0, Math.round(whiteKeyWidth), keyHeight);
            blackKeyDrawable.setBounds(0, 0, Math.round(whiteKeyWidth), keyHeight);
            boundsPending = false;
        }

        float x = leftOffset;
        float blackKeyLeft = x;

        for (int i = 0; i < keyCount; i++) {
            if (isBlackKey(i)) {
                continue;
            }

            // A key is lit when its note lies in the selected range, both ends inclusive.
            boolean isOn = i + lowestKey >= selectedStartNote &&
                    i + lowestKey <= selectedEndNote;

            canvas.save();
            canvas.translate(x, topOffset);
            if (isOn) {
                whiteKeyDrawable.draw(canvas);
            } else {
                blackKeyDrawable.draw(canvas);
            }

            if (i + lowestKey == middleCNote) {
                // Dot near the bottom of the middle-C key, centred, with a radius of a quarter of
                // the key width.
                canvas.drawCircle(whiteKeyWidth / 2f, keyHeight - whiteKeyWidth / 2f, whiteKeyWidth / 4f, thumbPaint);
            }
            canvas.restore();

            keyOffsets[i] = x;

            x += whiteKeyWidth;
        }

        for (int i = 0; i < keyCount; i++) {
            if (!isBlackKey(i)) {
                blackKeyLeft += whiteKeyWidth;
            } else {
                boolean isOn = i + lowestKey >= selectedStartNote &&
                        i + lowestKey <= selectedEndNote;
                // blackKeyLeft grows one white width per white key, so a black key straddles the
                // boundary after the preceding white key; for C# at index 1 it starts at
                // leftOffset + whiteKeyWidth - blackKeyWidth/2.
                float blackKeyX = blackKeyLeft - blackKeyWidth / 2f;
                keyOffsets[i] = blackKeyX;
                canvas.save();
                canvas.translate(blackKeyX, topOffset);
                // Black keys are half the key height; outside the range they use the grey paint.
                canvas.drawRect(0, 0, blackKeyWidth, keyHeight / 2f, isOn ? blackKeyPaint : dimKeyPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Reads offsets from the last drawKeys; noteMidi must lie between lowestKey and lowestKey +
     * keyCount - 1, or the array index is out of range.
     */
    private float keyCenterX(int noteMidi) {
        int offset = noteMidi - lowestKey;

        boolean blackKey = isBlackKey(offset);
        float width = blackKey ? blackKeyWidth : whiteKeyWidth;
        float off = keyOffsets[offset];

        return off + width / 2f;
    }

    /**
     * Index 0 is a C, so offsets 1, 3, 6, 8 and 10 of each octave are the sharps.
     */
    private static boolean isBlackKey(int keyIndex) {
        int index = keyIndex % 12;
        return index == 1 || index == 3 || index == 6 || index == 8 || index == 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A thumb is grabbed only from the bottom 2*thumbSize band and within twice
                // thumbSize of its X.
                if (event.getY() > getMeasuredHeight() - thumbSize * 2f) {
                    draggingStart = Math.abs(startThumbX - event.getX()) < thumbSize * 2;
                    draggingEnd = Math.abs(endThumbX - event.getX()) < thumbSize * 2;
                }

                // Returning true keeps MOVE and UP events coming; otherwise false lets the touch
                // pass on.
                if (draggingStart || draggingEnd) {
                    disallowParentIntercept();
                    // The start thumb wins when both are in reach, matching the order in
                    // ACTION_MOVE.
                    animateThumbPress(!draggingStart ? 1 : 0);
                    postInvalidateOnAnimation();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (draggingStart || draggingEnd) {
                    // Starts before the flags clear, so activeThumb keeps onDraw from snapping and
                    // the thumb glides back.
                    animateThumbRelease(!draggingStart ? 1 : 0);
                }
                draggingStart = false;
                draggingEnd = false;
                postInvalidateOnAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingStart) {
                    dragStartThumb(event.getX());
                    return true;
                } else if (draggingEnd) {
                    dragEndThumb(event.getX());
                    return true;
                }
                break;
        }
        return false;
    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Scans keys in index order; black keys overlap white ones, so several keys can match one X,
     * each match updates and notifies, and the last match wins. An X outside every key changes
     * nothing.
     */
    private void dragEndThumb(float x) {
        for (int i = 0; i < keyOffsets.length; i++) {
            float keyWidth = isBlackKey(i) ? blackKeyWidth : whiteKeyWidth;
            if (keyOffsets[i] <= x && keyOffsets[i] + keyWidth >= x) {
                // in-bounds
                selectedEndNote = lowestKey + i;
                endThumbX = x;
                // Keeps at least 11 semitones between the ends by pushing the start down with the
                // end.
                if (selectedEndNote - selectedStartNote < 11) {
                    selectedStartNote = selectedEndNote - 11;
                    if (selectedStartNote < lowestNote) {
                        // start must not go below the lowest note
                        selectedStartNote = lowestNote;
                        selectedEndNote = selectedStartNote + 11;
                        endThumbX = keyCenterX(selectedEndNote);
                        // Thumb follows only a quarter of the finger's distance from the clamped
                        // key: key centre 300 and finger 260 give 290.
                        endThumbX = endThumbX - (endThumbX - x) / 4;
                    }
                }
                // Past the highest note's centre, the thumb snaps there and that note is selected.
                endThumbX = Math.min(endThumbX, keyCenterX(highestKey));
                if (endThumbX > keyCenterX(highestNote)) {
                    endThumbX = keyCenterX(highestNote);
                    selectedEndNote = highestNote;
                }
                notifyRangeChanged();
            }
        }
        postInvalidateOnAnimation();
    }

    private void dragStartThumb(float x) {
        for (int i = 0; i < keyOffsets.length; i++) {
            float keyWidth = isBlackKey(i) ? blackKeyWidth : whiteKeyWidth;
            if (keyOffsets[i] <= x && keyOffsets[i] + keyWidth >= x) {
                // in-bounds
                selectedStartNote = lowestKey + i;
                startThumbX = x;
                // Same 11-semitone minimum as dragEndThumb, pushing the end up instead.
                if (selectedEndNote - selectedStartNote < 11) {
                    selectedEndNote = selectedStartNote + 11;
                    if (selectedEndNote > highestNote) {
                        // end must not go above the highest note
                        selectedEndNote = highestNote;
                        selectedStartNote = selectedEndNote - 11;
                        startThumbX = keyCenterX(selectedStartNote);
                        // Quarter of the finger's distance on this side: key centre 100 and finger
                        // 140 give 110.
                        startThumbX = startThumbX + (x - startThumbX) / 4;
                    }
                }

                startThumbX = Math.max(startThumbX, keyCenterX(lowestKey));
                if (startThumbX < keyCenterX(lowestNote)) {
                    startThumbX = keyCenterX(lowestNote);
                    selectedStartNote = lowestNote;
                }
                notifyRangeChanged();
            }
        }
        postInvalidateOnAnimation();

    }

    /**
     * Grows the halo to thumbSize over 200 ms with overshoot; its end clears activeThumb, after
     * which the drag flags alone keep the halo drawn.
     */
    private void animateThumbPress(final int thumb) {
        activeThumb = thumb;
        ValueAnimator thumbRadiusAnimator = ValueAnimator.ofFloat(thumbRadius, thumbSize);
        thumbRadiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbRadius = (float) animation.getAnimatedValue();
                postInvalidateOnAnimation();
            }
        });
        thumbRadiusAnimator.setDuration(200);
        thumbRadiusAnimator.setInterpolator(new OvershootInterpolator());
        thumbRadiusAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activeThumb = -1;
            }
        });

        thumbPressAnimator = thumbRadiusAnimator;
        thumbRadiusAnimator.start();
    }

    private void animateThumbRelease(final int thumb) {
        if (thumbPressAnimator != null) {
            // Cancelling fires the press animator's end callback, which clears activeThumb, so it
            // must run before the assignment below.
            thumbPressAnimator.cancel();
        }
        activeThumb = thumb;

        // Centre of the key now selected, taken from the last drawn offsets.
        final float targetX = thumb == 0 ? keyCenterX(selectedStartNote) : keyCenterX(selectedEndNote);
        float x = thumb == 0 ? startThumbX : endThumbX;

        // Shrinks the halo back under the solid circle while the thumb slides to its key, both
        // over 100 ms.
        ValueAnimator releaseRadiusAnimator = ValueAnimator.ofFloat(thumbRadius, thumbSize / 2f);
        releaseRadiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbRadius = (float) animation.getAnimatedValue();
                postInvalidateOnAnimation();
            }
        });
        releaseRadiusAnimator.setDuration(100);
        releaseRadiusAnimator.setInterpolator(new AccelerateInterpolator());

        ValueAnimator releaseOffsetAnimator = ValueAnimator.ofFloat(x, targetX);
        releaseOffsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (thumb == 0) {
                    startThumbX = (float) animation.getAnimatedValue();
                } else {
                    endThumbX = (float) animation.getAnimatedValue();
                }
                postInvalidateOnAnimation();
            }
        });
        releaseOffsetAnimator.setDuration(100);
        releaseOffsetAnimator.setInterpolator(new DecelerateInterpolator());

        AnimatorSet releaseAnimatorSet = new AnimatorSet();
        releaseAnimatorSet.playTogether(releaseRadiusAnimator, releaseOffsetAnimator);
        releaseAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing activeThumb hands the X back to onDraw, which snaps it to the key
                // centre.
                activeThumb = -1;
            }
        });

        releaseAnimatorSet.start();
    }

    /**
     * Called once for each matching key on every drag move.
     */
    private void notifyRangeChanged() {
        if (rangeChangeListener != null) {
            rangeChangeListener.onRangeChanged(selectedStartNote, selectedEndNote);
        }
    }

    public void setRangeUpdateListener(RangeChangeListener rangeChangeListener) {
        this.rangeChangeListener = rangeChangeListener;
    }

    /**
     * Receives the range as inclusive note numbers on the Note.toMidi scale.
     */
    public interface RangeChangeListener {

        void onRangeChanged(int start, int end);
    }
}
