/*
 * Draws a dial made of a tick scale and note names on a large circle whose centre sits below the
 * view and whose rim passes through both bottom corners. The scale is turned so that the nearest
 * note's major tick leans by how far the pitch lies toward the neighbouring note. setPitch works
 * out the nearest note and the two frequencies around the pitch, which onDraw turns into a
 * rotation, and it starts the marker animations when the nearest note moves by exactly one.
 * setSignalStrength and setLockupFraction drive the signal rings and the lockup arc; apart from
 * the listener setter, every setter stores state and posts an invalidate. onDraw advances running
 * animations and keeps posting frames while markers or the peak ring are moving.
 * PitchScaleSavedState carries the pitch and the text flag across recreation.
 */
package com.obraria.musiciankit.pearlets.common.views.pitchscale;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.obraria.musiciankit.StyleableIds;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.debug.NoteFrequencies;
import com.obraria.musiciankit.debug.notation.NotationStyle;
import com.obraria.musiciankit.debug.notation.NotationStyleProvider;
import com.obraria.musiciankit.theory.MusicNote;

import java.util.ArrayList;
import java.util.List;

public class PitchScaleView extends View {

    /**
     * Shared by all instances; it eases marker movement so labels slow down as they approach their
     * end angle.
     */
    private static final TimeInterpolator pitchInterpolator = new DecelerateInterpolator();

    /**
     * Angle between neighbouring notes on the dial. It is set to 30 in the constructor, so a pitch
     * halfway to the next note turns the scale by 15 degrees.
     */
    private final float degreesPerNote;
    private final float majorTickHalfLength;
    private final float minorTickHalfLength;
    private final float arcStroke;

    private final float labelOffset;
    private final float indicatorMargin;
    private final float minorTickWidth;
    /**
     * A tenth of degreesPerNote (3 degrees), which gives ten tick intervals per note;
     * drawTickScale makes every tenth tick a major one.
     */
    private final float tickStep;
    /**
     * centerPaint draws the ticks and the unlocked part of the lockup arc; clearPaint only erases
     * pixels inside the lockup buffer.
     */
    private final Paint centerPaint,
            signalPaint,

            secondaryTextPaint,
            primaryTextPaint,

            lockupPaint,
            clearPaint;

    /**
     * Scratch rectangle reused for every text measurement, so measuring text during drawing
     * allocates nothing.
     */
    private final Rect textBounds = new Rect();
    private final RectF arcBounds = new RectF();
    /**
     * Either empty or holding exactly two markers: updateMarkers adds both on the first note
     * change and restarts them afterwards.
     */
    private final List<PitchMarker> markers = new ArrayList<>(2);

    /**
     * Keyed by note index. notationStyle is assigned only in the constructor, so a cached name
     * never goes stale.
     */
    private SparseArray<char[]> noteNameCache = new SparseArray<>();
    Drawable micIcon;
    PitchScaleViewListener listener;
    private float textHalfHeight;
    private GestureDetector gestureDetector;
    private int pitch;

    /**
     * lowerBound and upperBound are the frequencies of the two notes around pitch, and one of them
     * always equals nearestFrequency; setPitch assigns both.
     */
    private double lowerBound;

    private double upperBound;

    private double nearestFrequency;

    private int nearestNote;

    /**
     * Read only by updateOffsetPercent.
     */
    private int targetNote;

    private int lowerNote;

    private int upperNote;

    private boolean notDrawText;

    /**
     * signalStrength scales the inner ring between the view's bottom edge (0) and the lockup arc's
     * outer edge (1); peakStrength is the slower outer ring.
     */
    private float signalStrength;

    private float peakStrength;

    private float peakDecay;

    private NotationStyle notationStyle;
    /**
     * Offscreen target for drawLockupArc, resized whenever the view's geometry changes.
     */
    private Canvas bufferCanvas;
    private Bitmap buffer;
    /**
     * At 0 the lockup arc shows no lockup colour; at 1 the lockup colour covers the whole arc.
     */
    private float lockupFraction = 0f;

    /**
     * Distance of the pitch from the target note as a percentage of the gap between the two notes
     * around the pitch, or 100 when the target is neither of them.
     */
    private long offsetPercent;

    public PitchScaleView(Context context) {
        this(context, null);
    }

    public PitchScaleView(Context context,
                          AttributeSet attrs) {
        this(context, attrs, R.attr.mkPitchScaleViewStyle);
    }

    public PitchScaleView(Context context,
                          AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        final int primaryTextColor = ResourcesCompat.getColor(getResources(),
                R.color.color_text_primary,
                null);

        int primaryTextSize;
        int secondaryTextSize;
        int clearColor;
        int labelOffset;
        int indicatorMargin;
        int majorTickHalfLength;
        int minorTickWidth;
        int minorTickHalfLength;
        int arcStroke;
        int lockupColor;
        int signalColor;

        // The numeric arguments below are positions in the StyleableIds.PitchScaleView array. The
        // defaults are raw pixels, used when neither the layout nor the theme style sets a value.
        final TypedArray secondaryStyleAttrs = context.obtainStyledAttributes(
                attrs,
                StyleableIds.PitchScaleView,
                defStyleAttr,
                0);
        try {
            primaryTextSize = secondaryStyleAttrs.getDimensionPixelSize(
                    5,
                    48);
            secondaryTextSize = secondaryStyleAttrs.getDimensionPixelSize(6, 32);
            clearColor = secondaryStyleAttrs.getColor(
                    2,
                    0x4C000000);
            labelOffset = secondaryStyleAttrs.getDimensionPixelSize(10, 0);
            indicatorMargin = secondaryStyleAttrs.getDimensionPixelSize(0, 16);
            majorTickHalfLength = secondaryStyleAttrs.getDimensionPixelSize(1, 2);
            minorTickWidth = secondaryStyleAttrs.getDimensionPixelSize(8, 8);
            minorTickHalfLength = secondaryStyleAttrs.getDimensionPixelSize(9, 1);
            arcStroke = secondaryStyleAttrs.getDimensionPixelSize(3, 2);
            lockupColor = secondaryStyleAttrs.getColor(4, Color.GREEN);
            signalColor = secondaryStyleAttrs.getColor(7, Color.BLACK);
        } finally {
            // Recycling in finally releases the TypedArray even if a lookup throws.
            secondaryStyleAttrs.recycle();
        }

        primaryTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryTextPaint.setColor(primaryTextColor);
        primaryTextPaint.setTextSize(primaryTextSize);
        primaryTextPaint.setTypeface(typeface);

        secondaryTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryTextPaint.setColor(primaryTextColor);
        secondaryTextPaint.setTextSize(secondaryTextSize);
        secondaryTextPaint.setTypeface(typeface);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(clearColor);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        lockupPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lockupPaint.setColor(lockupColor);

        signalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        signalPaint.setColor(signalColor);
        // setColor also replaces the alpha, so setAlpha has to come after it; alpha 10 of 255
        // keeps the rings faint.
        signalPaint.setAlpha(10);

        this.labelOffset = labelOffset;
        this.indicatorMargin = indicatorMargin;
        this.majorTickHalfLength = majorTickHalfLength;
        this.minorTickWidth = minorTickWidth;
        this.minorTickHalfLength = minorTickHalfLength;
        this.arcStroke = arcStroke;
        this.degreesPerNote = 30f;
        // 30 / 10 = 3 degrees per tick.
        this.tickStep = degreesPerNote / 10f;

        Drawable mic = ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_av_mic_black,
                null);
        // mutate() gives this copy its own state, so the grey filter does not tint the unpressed
        // icon that was loaded from the same resource.
        Drawable pressedMic = ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_av_mic_black,
                null).mutate();
        pressedMic.setColorFilter(Color.GRAY,
                PorterDuff.Mode.SRC_IN);

        // A StateListDrawable uses the first state set that matches. The empty set matches
        // everything, so it must be added after the pressed state.
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_pressed},
                pressedMic);
        stateList.addState(new int[]{},
                mic);

        micIcon = stateList;
        // Together with verifyDrawable, the callback lets the icon's invalidateSelf redraw this
        // view.
        micIcon.setCallback(this);

        // The end index 1 measures only the "A". Half its height is taken out of the dial radius
        // to leave room for labels above the scale.
        primaryTextPaint.getTextBounds("A3",
                0,
                1,
                textBounds);
        textHalfHeight = textBounds.height() / 2f;

        gestureDetector = new GestureDetector(context,
                new PitchScaleGestureHandler(this));

        // The notation style is fixed for the view's lifetime, which keeps noteNameCache valid.
        notationStyle = NotationStyleProvider.forContext(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Signed position of the pitch between the nearest note and its neighbour. For example, if
        // the nearest note is at 440, the next is at 466 and the pitch is 453, the result is 13/26
        // = 0.5; pitches below the nearest note give negative values.
        final double offsetFraction;
        if (pitch >= nearestFrequency) {
            offsetFraction = (pitch - nearestFrequency) / (float) (upperBound - nearestFrequency);
        } else {
            offsetFraction = -(nearestFrequency - pitch) / (float) (nearestFrequency - lowerBound);
        }

        // Height of the dial's top above the view's bottom edge.
        final float radius = getMeasuredHeight() / 2f - textHalfHeight - labelOffset;
        final float halfMeasuredWidth = getMeasuredWidth() / 2f;
        // Chosen so the circle centred centerOffset below the bottom edge passes through both
        // bottom corners. For a half width of 200 and a radius of 100, centerOffset = (40000 -
        // 10000) / 200 = 150 and circleRadius = 250, whose top lies 100 above the bottom.
        final float centerOffset = (halfMeasuredWidth * halfMeasuredWidth - radius * radius) /
                (radius * 2f);
        final float circleRadius = radius + centerOffset;

        canvas.save();
        canvas.translate(halfMeasuredWidth, getMeasuredHeight() + centerOffset);
        final float scaleOffsetGlobalDegree = (float) (degreesPerNote * offsetFraction);
        // In canvas coordinates, -90 degrees points straight up and positive angles turn
        // clockwise. A positive offset therefore swings the nearest note's tick to the left of the
        // top.
        final float scaleOffsetSelectiveDegree = -90f - scaleOffsetGlobalDegree;
        canvas.rotate(scaleOffsetSelectiveDegree);
        drawTickScale(canvas,
                circleRadius,
                scaleOffsetSelectiveDegree);

        boolean animating = false;

        // Neighbour labels sit at 30*i minus the pitch offset from the top, with higher notes to
        // the right.
        for (int i = -2; i <= 2; i++) {
            if (i == 0) {
                continue;
            }
            final float proposedDegree = degreesPerNote * i;
            final int noteIndex = nearestNote + i;
            // A note that an unfinished marker is moving is drawn by drawMarker instead, so it is
            // not drawn twice. Only positive note indices get a label here.
            if (hasMarkerFor(noteIndex) || noteIndex <= 0) {
                continue;
            }
            canvas.save();
            canvas.rotate(proposedDegree + 90f);
            drawNoteName(canvas, circleRadius, 1f, noteIndex, secondaryTextPaint);
            canvas.restore();
        }

        canvas.restore();

        // Markers are drawn on the unrotated canvas; drawMarker sets up its own transform.
        for (PitchMarker marker : markers) {
            if (marker.isFinished()) {
                continue;
            }

            animating = true;
            drawMarker(canvas,
                    halfMeasuredWidth,
                    centerOffset,
                    circleRadius,
                    scaleOffsetGlobalDegree,
                    marker);
        }

        // While a marker is moving, the centred label is left to the marker, and another frame is
        // requested.
        if (animating) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            canvas.save();
            canvas.translate(halfMeasuredWidth,
                    getMeasuredHeight() + centerOffset);
            // The nearest note's label stays fixed at the top centre, unaffected by the pitch
            // offset.
            drawNoteName(canvas, circleRadius, 1f, nearestNote, primaryTextPaint);
            canvas.restore();
        }

        drawSignalRings(canvas,
                radius,
                halfMeasuredWidth,
                centerOffset,
                circleRadius);

        canvas.save();
        // Icon centre: half the radius above the bottom edge, shifted down by indicatorMargin.
        // isOnMicIcon repeats this formula, so the two must change together.
        canvas.translate(halfMeasuredWidth, getMeasuredHeight() - radius / 2f + indicatorMargin);
        micIcon.setBounds(0, 0, micIcon.getIntrinsicWidth(), micIcon.getIntrinsicHeight());
        canvas.translate(-micIcon.getIntrinsicWidth() / 2, -micIcon.getIntrinsicHeight() / 2);
        micIcon.draw(canvas);
        canvas.restore();

        // Drawn last, so the arc overlays everything else.
        drawLockupArc(canvas,
                radius,
                halfMeasuredWidth,
                centerOffset,
                circleRadius);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State saved by another class goes to super unchanged.
        if (state instanceof PitchScaleSavedState == false) {
            super.onRestoreInstanceState(state);
            return;
        }

        final PitchScaleSavedState savedState = (PitchScaleSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        notDrawText = savedState.notDrawText;
        // Only the raw pitch is stored; setPitch recomputes the note, the bounds and the markers
        // from it.
        setPitch(savedState.pitch);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final PitchScaleSavedState saveState = new PitchScaleSavedState(super.onSaveInstanceState());
        saveState.notDrawText = notDrawText;
        saveState.pitch = pitch;

        return saveState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On release or cancel the icon returns to its default state; setState returns true only
        // when the state actually changed.
        if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (micIcon.setState(new int[0])) {
                micIcon.invalidateSelf();
            }
        }

        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setLockupFraction(float lockupFraction) {
        this.lockupFraction = lockupFraction;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setNotDrawText(boolean notDrawText) {
        this.notDrawText = notDrawText;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setPitch(int pitchFrequency) {
        this.pitch = pitchFrequency;

        final int oldNearestNote = nearestNote;
        // noteForFrequency picks the note and frequencyForNote gives that note's exact frequency,
        // which is the scale's zero point.
        nearestNote = NoteFrequencies.noteForFrequency(pitchFrequency);
        nearestFrequency = NoteFrequencies.frequencyForNote(nearestNote);

        // Only a move to a neighbouring note is animated; larger jumps change the labels without
        // markers.
        if (oldNearestNote != nearestNote && Math.abs(nearestNote - oldNearestNote) == 1) {
            updateMarkers(oldNearestNote);
        }

        // If the pitch is at or above the nearest note, the pair around it is the nearest note and
        // the one above; otherwise it is the one below and the nearest note.
        if (nearestFrequency <= pitchFrequency) {
            lowerNote = nearestNote;
            upperNote = lowerNote + 1;

            lowerBound = nearestFrequency;
            upperBound = NoteFrequencies.frequencyForNote(upperNote);
        } else {
            upperNote = nearestNote;
            lowerNote = upperNote - 1;

            lowerBound = NoteFrequencies.frequencyForNote(lowerNote);
            upperBound = nearestFrequency;
        }

        // This has to run after lowerNote and upperNote are set, because it compares them with
        // targetNote.
        updateOffsetPercent(nearestNote, nearestFrequency);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setPitchScaleViewListener(PitchScaleViewListener listener) {
        this.listener = listener;
    }

    public void setSignalStrength(final float signalStrength) {
        this.signalStrength = signalStrength;

        // A new peak restarts the fall at its slowest rate.
        if (signalStrength > peakStrength) {
            peakStrength = signalStrength;
            peakDecay = 0.001f;
        }

        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setTargetPitch(double pitchFrequency) {
        // offsetPercent takes this target into account only at the next setPitch call.
        targetNote = NoteFrequencies.noteForFrequency(pitchFrequency);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == micIcon || super.verifyDrawable(who);
    }

    /**
     * Returns whether the given touch position lies on the microphone icon.
     */
    boolean isOnMicIcon(float x, float y) {
        // Same geometry as onDraw's icon placement. The hit box extends a full icon width and
        // height on each side of the centre, so it is twice the icon's size.
        final float radius = getMeasuredHeight() / 2f - textHalfHeight - labelOffset;
        final float iconCenterX = getMeasuredWidth() / 2f;
        final float iconCenterY = getMeasuredHeight() - radius / 2f + indicatorMargin;
        return Math.abs(x - iconCenterX) < micIcon.getIntrinsicWidth() &&
                Math.abs(y - iconCenterY) < micIcon.getIntrinsicHeight();
    }

    private void drawSignalRings(final Canvas canvas,
                                 final float radius,
                                 final float halfMeasuredWidth,
                                 final float centerOffset,
                                 final float circleOffset) {
        canvas.save();
        canvas.translate(halfMeasuredWidth, getMeasuredHeight() + centerOffset);

        // circleOffset - radius equals centerOffset, the distance from the circle centre up to the
        // bottom edge, so a strength of 0 puts the ring on the edge. minorRangeRadius equals
        // radius - indicatorMargin - labelOffset, so a strength of 1 reaches the lockup arc's
        // outer edge.
        final float innerCircleOffset = circleOffset - radius;
        final float minorRangeRadius = (circleOffset - indicatorMargin - labelOffset) - innerCircleOffset;
        final float signalRadius = innerCircleOffset + minorRangeRadius * signalStrength;
        final float peakRadius = innerCircleOffset + minorRangeRadius * peakStrength;
        canvas.drawCircle(0, 0, signalRadius, signalPaint);
        canvas.drawCircle(0, 0, peakRadius, signalPaint);

        // The peak ring falls back towards the current signal with increasing speed.
        if (peakStrength > signalStrength) {
            // The step grows by 0.0005 each frame from 0.001 and stops growing near 0.04, so a
            // fall covers 0.001, 0.0015, 0.002 and so on. The clamp keeps the peak from dropping
            // below the signal, and the frame requests stop once the two meet.
            peakStrength -= peakDecay;

            if (peakDecay < 0.04) {
                peakDecay += 0.0005;
            }

            if (peakStrength < signalStrength) {
                peakStrength = signalStrength;
            }

            ViewCompat.postInvalidateOnAnimation(this);
        }

        canvas.restore();
    }

    private void drawLockupArc(Canvas canvas,
                               float radius,
                               final float halfMeasuredWidth,
                               final float centerOffset,
                               final float circleOffset) {
        // The buffer is sized to the bottom radius rows of the view and recreated when that size
        // changes. The arc and its hole are composed here, so clearing affects only this bitmap.
        if (buffer == null || buffer.getWidth() != (int) halfMeasuredWidth * 2 ||
                buffer.getHeight() != (int) radius) {
            // The cast applies before the doubling. Bitmap.createBitmap rejects sizes below one
            // pixel, so this needs a radius of at least one.
            buffer = Bitmap.createBitmap((int) halfMeasuredWidth * 2,
                    (int) radius,
                    Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
        }

        // Erases the previous frame's arc.
        bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        bufferCanvas.save();
        // The buffer's bottom row is the view's bottom edge, so this places the origin at the same
        // circle centre the view uses.
        bufferCanvas.translate(halfMeasuredWidth, radius + centerOffset);

        float arcOuterSize = circleOffset - indicatorMargin - labelOffset;
        // Half-angle at which a circle of radius arcOuterSize crosses the view's bottom edge. With
        // centerOffset 150 and arcOuterSize 234, acos(150/234) is about 50 degrees, so the arc
        // spans -140 to -40.
        final float sideDegree = (float) (Math.acos(centerOffset / arcOuterSize) * 180 / Math.PI);
        // The band is half of arcStroke thick at lockup 0 and grows to the full stroke at lockup
        // 1.
        float arcInnerSize = arcOuterSize - arcStroke * .5f - arcStroke * .5f * lockupFraction;
        // Lockup colour grows inward from both ends. With a side angle of 50 and a fraction of 0.4
        // the sweep is 20: the neutral wedge covers -120 to -60 and the lockup wedges cover -140
        // to -120 and -60 to -40.
        float sweepLockupDegress = lockupFraction * sideDegree;
        final float leftStart = -90f - sideDegree;
        final float leftSweepDegree = sideDegree - sweepLockupDegress;
        arcBounds.set(-arcOuterSize, -arcOuterSize, arcOuterSize, arcOuterSize);
        bufferCanvas.drawArc(arcBounds,
                leftStart + sweepLockupDegress,
                leftSweepDegree * 2,
                true,
                centerPaint);

        if (lockupFraction > 0) {
            bufferCanvas.drawArc(arcBounds,
                    leftStart,
                    sweepLockupDegress,
                    true,
                    lockupPaint);
            final float rightStart = -90f + sideDegree - sweepLockupDegress;
            bufferCanvas.drawArc(arcBounds,
                    rightStart,
                    sweepLockupDegress,
                    true,
                    lockupPaint);
        }

        arcBounds.set(-arcInnerSize, -arcInnerSize, arcInnerSize, arcInnerSize);
        // A transparent source under SRC_IN gives zero alpha, so this erases the upper half disk
        // and leaves only a band of the pie wedges.
        bufferCanvas.drawArc(arcBounds, 180, 180, true, clearPaint);
        bufferCanvas.restore();

        // The buffer is placed over the bottom radius rows of the view.
        canvas.drawBitmap(buffer, 0, getMeasuredHeight() - radius, null);
    }

    private void updateMarkers(final int oldNearestNote) {
        // Once created, the two markers are reused through restart. A -1 note is what drawMarker
        // treats as the enlarged centre position.
        if (markers.isEmpty()) {
            markers.add(PitchMarker.outgoing(oldNearestNote));
            markers.add(PitchMarker.incoming(nearestNote));
        } else {
            markers.get(0).restart(-1, oldNearestNote);
            markers.get(1).restart(nearestNote, -1);
        }
    }

    /**
     * Only unfinished markers count, and both their start and end notes are checked.
     */
    private boolean hasMarkerFor(final int noteIndex) {
        for (PitchMarker marker : markers) {
            if (marker.isFinished()) {
                continue;
            }

            if (marker.toNote == noteIndex || marker.fromNote == noteIndex) {
                return true;
            }
        }

        return false;
    }

    private void drawMarker(final Canvas canvas,
                            final float halfMeasuredWidth,
                            final float centerOffset,
                            final float circleOffset,
                            final float scaleOffsetGlobalDegree,
                            final PitchMarker marker) {
        // Note offsets relative to the current nearest note; a -1 end contributes 0, and its angle
        // is overridden below.
        final int leftNote = marker.fromNote != -1 ?
                marker.fromNote - nearestNote : 0;
        final int rightNote = marker.toNote != -1 ?
                marker.toNote - nearestNote : 0;

        // Same angle formula as the static labels, so a marker starts and ends exactly where a
        // label would sit.
        float leftNoteDegree = -90f - scaleOffsetGlobalDegree + degreesPerNote * leftNote;
        float leftDegreeScale = 1f;

        if (marker.fromNote == -1) {
            // Starts from the enlarged center position.
            leftDegreeScale = 2f;
            leftNoteDegree = -90f;
        }

        float rightNoteDegree = -90f - scaleOffsetGlobalDegree + degreesPerNote * rightNote;
        float rightDegreeScale = 1f;

        if (marker.toNote == -1) {
            // Ends at the enlarged center position.
            rightDegreeScale = 2f;
            rightNoteDegree = -90f;
        }

        // The eased factor mixes both the angle and the scale, so the size and position change
        // together.
        final float degreeFactor = pitchInterpolator.getInterpolation(marker.progress);
        final float finalNoteDegree = leftNoteDegree + (rightNoteDegree - leftNoteDegree) *
                degreeFactor;
        final float finalDegreeScale = leftDegreeScale + (rightDegreeScale - leftDegreeScale) *
                degreeFactor;

        final int restoreBase = canvas.save();
        canvas.translate(halfMeasuredWidth, getMeasuredHeight() + centerOffset);
        canvas.rotate(finalNoteDegree + 90f);
        // A marker heading to the centre shows the current nearest note; otherwise it shows its
        // end note.
        drawNoteName(canvas,
                circleOffset,
                finalDegreeScale,
                marker.toNote != -1 ? marker.toNote : nearestNote,
                secondaryTextPaint);
        canvas.restoreToCount(restoreBase);
        // Progress advances once per drawn frame of the marker.
        marker.advance();
    }

    private void drawNoteName(final Canvas canvas,
                              final float radius,
                              final float scale,
                              final int noteIndex,
                              final Paint textPaint) {
        // Returns before any transform, so the canvas is left untouched.
        if (notDrawText) {
            return;
        }

        // Names are built once per note index and reused as char arrays.
        char[] namesArray = noteNameCache.get(noteIndex);
        if (namesArray == null) {
            namesArray = MusicNote.fromIndex(noteIndex).getDisplayName(notationStyle).toCharArray();
            noteNameCache.put(noteIndex, namesArray);
        }

        textPaint.getTextBounds(namesArray,
                0,
                namesArray.length,
                textBounds);
        // Centres the scaled text horizontally and puts its baseline labelOffset beyond the
        // circle. The translate and scale stay on the canvas, so every caller wraps this call in
        // save and restore.
        canvas.translate(-textBounds.width() / 2f * scale, -radius - labelOffset);
        if (scale != 1f) {
            canvas.scale(scale, scale);
        }

        canvas.drawText(namesArray,
                0,
                namesArray.length,
                0,
                0,
                textPaint);
    }

    private void drawTickScale(final Canvas canvas,
                               final float circleOffset,
                               final float scaleOffsetSelectiveDegree) {
        // Major tick at the nearest note's angle, spanning indicatorMargin inward from the rim.
        canvas.drawRect(circleOffset - indicatorMargin,
                -majorTickHalfLength,
                circleOffset,
                majorTickHalfLength,
                centerPaint);

        final int topSaveRestore = canvas.save();

        float topDegree = scaleOffsetSelectiveDegree;
        int topCounter = 0;
        // Steps clockwise 3 degrees at a time until the absolute angle passes 0. The counter wraps
        // every 10 steps, so major ticks land exactly one note apart from the first one.
        while (topDegree <= 0) {
            topDegree += tickStep;
            topCounter++;
            topCounter %= 10;

            canvas.rotate(tickStep);

            if (topCounter == 0) {
                canvas.drawRect(circleOffset - indicatorMargin,
                        -majorTickHalfLength,
                        circleOffset,
                        majorTickHalfLength,
                        centerPaint);
            } else {
                canvas.drawRect(circleOffset - indicatorMargin,
                        -minorTickHalfLength,
                        circleOffset - indicatorMargin + minorTickWidth,
                        minorTickHalfLength,
                        centerPaint);
            }
        }
        canvas.restoreToCount(topSaveRestore);

        final int bottomSaveRestore = canvas.save();
        float bottomDegree = scaleOffsetSelectiveDegree;
        int bottomCounter = 0;
        // Mirrors the loop above, stepping counterclockwise to the -180 horizontal.
        while (bottomDegree >= -180f) {
            bottomDegree -= tickStep;
            bottomCounter++;
            bottomCounter %= 10;

            canvas.rotate(-tickStep);

            if (bottomCounter == 0) {
                canvas.drawRect(circleOffset - indicatorMargin,
                        -majorTickHalfLength,
                        circleOffset,
                        majorTickHalfLength,
                        centerPaint);
            } else {
                canvas.drawRect(circleOffset - indicatorMargin,
                        -minorTickHalfLength,
                        circleOffset - indicatorMargin + minorTickWidth,
                        minorTickHalfLength,
                        centerPaint);
            }
        }
        canvas.restoreToCount(bottomSaveRestore);
    }

    private void updateOffsetPercent(final int nearestNote, final double nearestFrequency) {
        // A target outside the two notes around the pitch gets the maximum distance, 100.
        if (lowerNote != targetNote &&
                upperNote != targetNote) {
            offsetPercent = 100L;
            return;
        }

        offsetPercent = 0L;
        if (pitch < nearestFrequency) {
            final double lowerBound = NoteFrequencies.frequencyForNote(nearestNote - 1);
            // Signed percent of the gap between the nearest note and the note the pitch leans
            // toward: positive above the nearest note, negative below it.
            offsetPercent = -Math.round(100.0 * (nearestFrequency - pitch) / (nearestFrequency -
                    lowerBound));
        } else {
            final double upperBound = NoteFrequencies.frequencyForNote(nearestNote + 1);
            offsetPercent = Math.round(100.0 * (pitch - nearestFrequency) / (upperBound -
                    nearestFrequency));
        }

        // If the nearest note is above the pitch and the target is the lower note, the distance
        // from the target is 100 minus the gap. For example, -30 becomes 70.
        if (offsetPercent < 0 &&
                lowerNote == targetNote) {
            offsetPercent += 100;
        }

        // If the target is the upper note, the distance is the gap below it: -30 becomes 30 when
        // the nearest note is the target, and 19 becomes 81 when the pitch sits 19 percent above
        // the lower note.
        if (upperNote == targetNote) {
            if (offsetPercent < 0) {
                offsetPercent = -offsetPercent;
            } else {
                offsetPercent = 100 - offsetPercent;
            }
        }
    }

    /**
     * Set through setPitchScaleViewListener; this class itself only stores the listener in a
     * package-visible field.
     */
    public interface PitchScaleViewListener {

        void onMarkerAnimated();

    }

    /**
     * Saved state holding the text flag and the raw pitch on top of the View's own state.
     */
    public static class PitchScaleSavedState extends BaseSavedState {

        /**
         * The Parcelable contract requires this static CREATOR field to rebuild the state from a
         * Parcel.
         */
        public static final Parcelable.Creator<PitchScaleSavedState> CREATOR = new
                PitchScaleSavedStateCreator();

        private boolean notDrawText;
        private int pitch;
        private int reserved;

        public PitchScaleSavedState(Parcelable superState) {
            super(superState);
        }

        public PitchScaleSavedState(Parcel in) {
            super(in);
            // Reads a byte, then two ints, matching the order writeToParcel writes them; the two
            // must change together.
            notDrawText = in.readByte() == 1;
            pitch = in.readInt();
            reserved = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out,
                                  int flags) {
            super.writeToParcel(out,
                    flags);
            out.writeByte((byte) (notDrawText ? 1 : 0));
            out.writeInt(pitch);
            out.writeInt(reserved);
        }

    }

}
