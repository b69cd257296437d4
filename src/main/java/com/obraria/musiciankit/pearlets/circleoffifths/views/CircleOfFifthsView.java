/*
 * Draws an interactive circle of fifths as two concentric rings of twelve sectors, with major key
 * names in the outer ring and minor key names in the inner ring. Taps become selected sector
 * positions 0 to 11, counted clockwise from the top. onSizeChanged derives the ring geometry and
 * the wedge path that onDraw uses for hover, dimmed and selected highlights, which are drawn
 * before the dividers and labels. Touches flow through onTouchEvent, which tracks the hovered
 * sector, and then to a GestureDetector whose tap handler calls togglePosition and notifies the
 * listener. A selection state, set to 1 by setItem and to 2 by togglePosition or
 * setSelectedPositions, decides whether taps are accepted and how labels are styled, and
 * SavedState carries it across recreation.
 */
package com.obraria.musiciankit.pearlets.circleoffifths.views;

import app.colorblind.ColorBlindPalette;

import app.resource.refs.ColorIds;

import androidx.core.view.ViewCompat;

import app.music.theory.Note;

import app.format.DurationFormatterFactory;
import app.music.naming.NoteNameFormatter;

import com.obraria.musiciankit.pearlets.circleoffifths.CircleOfFifthsGame;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class CircleOfFifthsView extends View {

    /**
     * Outer labels by position: index i is the sector i steps clockwise from the top, each a fifth
     * above the previous one. Entries with two notes are enharmonic spellings, drawn stacked along
     * the radius.
     */
    private static final Note[][] majorKeys = {
            {Note.C_NOTE_BUILDER.build(2)},
            {Note.G_NOTE_BUILDER.build(2)},
            {Note.D_NOTE_BUILDER.build(2)},
            {Note.A_NOTE_BUILDER.build(2)},
            {Note.E_NOTE_BUILDER.build(2)},
            {Note.B_NOTE_BUILDER.build(2), Note.C_NOTE_BUILDER.flat().build(2)},
            {Note.F_NOTE_BUILDER.sharp().build(2), Note.G_NOTE_BUILDER.flat().build(2)},
            {Note.D_NOTE_BUILDER.flat().build(2), Note.C_NOTE_BUILDER.sharp().build(2)},
            {Note.A_NOTE_BUILDER.flat().build(2)},
            {Note.E_NOTE_BUILDER.flat().build(2)},
            {Note.B_NOTE_BUILDER.flat().build(2)},
            {Note.F_NOTE_BUILDER.build(2)},
    };
    /**
     * Inner labels, indexed the same way as majorKeys, so each position pairs a major key with the
     * minor key that shares its signature. They are drawn lowercased.
     */
    private static final Note[][] minorKeys = {
            {Note.A_NOTE_BUILDER.build(2)},
            {Note.E_NOTE_BUILDER.build(2)},
            {Note.B_NOTE_BUILDER.build(2)},
            {Note.F_NOTE_BUILDER.sharp().build(2)},
            {Note.C_NOTE_BUILDER.sharp().build(2)},
            {Note.G_NOTE_BUILDER.sharp().build(2), Note.A_NOTE_BUILDER.flat().build(2)},
            {Note.D_NOTE_BUILDER.sharp().build(2), Note.E_NOTE_BUILDER.flat().build(2)},
            {Note.B_NOTE_BUILDER.flat().build(2), Note.A_NOTE_BUILDER.sharp().build(2)},
            {Note.F_NOTE_BUILDER.build(2)},
            {Note.C_NOTE_BUILDER.build(2)},
            {Note.G_NOTE_BUILDER.build(2)},
            {Note.D_NOTE_BUILDER.build(2)},
    };
    /**
     * Single-spelling variant of majorKeys, installed by useAlternateKeys, so each sector shows
     * exactly one label.
     */
    private static final Note[][] altMajorKeys = {
            {Note.C_NOTE_BUILDER.build(2)},
            {Note.G_NOTE_BUILDER.build(2)},
            {Note.D_NOTE_BUILDER.build(2)},
            {Note.A_NOTE_BUILDER.build(2)},
            {Note.E_NOTE_BUILDER.build(2)},
            {Note.B_NOTE_BUILDER.build(2)},
            {Note.G_NOTE_BUILDER.flat().build(2)},
            {Note.C_NOTE_BUILDER.sharp().build(2)},
            {Note.A_NOTE_BUILDER.flat().build(2)},
            {Note.E_NOTE_BUILDER.flat().build(2)},
            {Note.B_NOTE_BUILDER.flat().build(2)},
            {Note.F_NOTE_BUILDER.build(2)},
    };
    /**
     * Single-spelling variant of minorKeys, swapped in together with altMajorKeys.
     */
    private static final Note[][] altMinorKeys = {
            {Note.A_NOTE_BUILDER.build(2)},
            {Note.E_NOTE_BUILDER.build(2)},
            {Note.B_NOTE_BUILDER.build(2)},
            {Note.F_NOTE_BUILDER.sharp().build(2)},
            {Note.C_NOTE_BUILDER.sharp().build(2)},
            {Note.G_NOTE_BUILDER.sharp().build(2)},
            {Note.E_NOTE_BUILDER.flat().build(2)},
            {Note.B_NOTE_BUILDER.flat().build(2)},
            {Note.F_NOTE_BUILDER.build(2)},
            {Note.C_NOTE_BUILDER.build(2)},
            {Note.G_NOTE_BUILDER.build(2)},
            {Note.D_NOTE_BUILDER.build(2)},
    };
    private ColorBlindPalette colorScheme;
    private Paint ringPaint;
    private int strokeColor;
    private int selectionColor;
    private float strokeWidth;
    private float gapSize;
    private float ringRadius;
    private float ringWidth;
    private float textSize;
    private Paint selectionPaint;
    private Paint textPaint;
    private float smallTextSize;
    private NoteNameFormatter labelFormatter;
    /**
     * Holds Integer positions 0 to 11. In single-selection mode these are the chosen answers; in
     * multiple-selection mode they are every highlighted sector.
     */
    private Set selectedPositions;
    private GestureDetector gestureDetector;
    private Note[][] outerKeys = majorKeys;
    private Note[][] innerKeys = minorKeys;
    /**
     * Wedge outline for one sector centered on the positive x axis, rebuilt in onSizeChanged.
     * drawHighlight rotates it into place, so highlights need a size change before they can be
     * drawn.
     */
    private Path circlePath;
    private int dimmedColor;
    private boolean multipleSelection;
    /**
     * 0 before any question; 1 once setItem asks one, which lets taps through; 2 once a selection
     * exists, which restyles labels and enables single-mode highlights.
     */
    private int selectionState = 0;
    /**
     * Position of the current question from setItem, or -1 when there is none.
     */
    private int selectedPosition = -1;
    /**
     * Sector under the finger, or -1 when nothing is touched. It is drawn in strokeColor beneath
     * the selections.
     */
    private int hoverPosition = -1;
    /**
     * Scratch bounds reused by every drawLabel call.
     */
    private Rect textBounds = new Rect();
    private OnPositionSelectedListener onPositionSelectedListener;

    public CircleOfFifthsView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleOfFifthsView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.selectedPositions = new HashSet();
        this.colorScheme = new ColorBlindPalette(context);
        this.strokeColor = getResources().getColor(ColorIds.colorDivider);
        this.selectionColor = getResources().getColor(ColorIds.colorSurfaceDark);
        this.dimmedColor = getResources().getColor(ColorIds.colorSurfaceMid);
        // These dip sizes are only starting values; onSizeChanged overwrites ringWidth, textSize
        // and smallTextSize from the view's size.
        this.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setColor(strokeColor);
        this.ringPaint.setStrokeWidth(strokeWidth);
        this.gapSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        this.ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        this.smallTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        this.selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.selectionPaint.setStyle(Paint.Style.FILL);
        this.selectionPaint.setColor(selectionColor);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setFakeBoldText(true);
        this.textPaint.setColor(colorScheme.getLabelText());
        this.labelFormatter = DurationFormatterFactory.create(getContext());
        // The detector only sees events that super.onTouchEvent did not consume; see onTouchEvent.
        this.gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            // Returning true from onDown is what lets the detector report the later tap.
            @Override public boolean onDown(MotionEvent e) {
                hoverPosition = positionAt(e.getX(), e.getY());
                ViewCompat.postInvalidateOnAnimation(CircleOfFifthsView.this);
                return true;
            }

            @Override public boolean onSingleTapUp(MotionEvent e) {
                // Taps change the selection only while a question is pending (state 1) or in
                // multiple-selection mode.
                if (selectionState != 1
                        && !multipleSelection) {
                    return false;
                }
                togglePosition(e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * Returns the touch angle in whole degrees clockwise from twelve o'clock, from 0 to 360. dy is
     * flipped so that up is positive, and atan2(dx, dy) measures from the vertical. A point
     * straight right of the center gives 90; a point straight left gives -90 from atan2, shifted
     * to 270.
     */
    private int angleAt(float x, float y) {
        float dx = x - getMeasuredWidth() / 2;
        float dy = getMeasuredHeight() / 2 - y;
        final double angle = Math.atan2(dx, dy) * 180 / Math.PI;
        return (int) Math.round(angle < 0 ? angle + 360 : angle);
    }

    /**
     * Toggles the sector under the point, moves to state 2, and reports the tapped position to the
     * listener even when the set did not change.
     */
    private void togglePosition(float x, float y) {
        int position = positionAt(x, y);
        // Keep at least one position selected
        if (selectedPositions.contains(position) && selectedPositions.size() > 1) {
            // With {3}, tapping 3 leaves {3}; with {3, 5}, it leaves {5}.
            selectedPositions.remove(position);
        } else {
            selectedPositions.add(position);
        }
        ViewCompat.postInvalidateOnAnimation(this);
        this.selectionState = 2;
        OnPositionSelectedListener listener = this.onPositionSelectedListener;
        if (listener != null) {
            listener.onPositionSelected(position);
        }
    }

    /**
     * Returns the view's own set, not a copy, so changes made through it show on the next redraw.
     */
    public Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * Does not redraw; call invalidateSelection afterwards.
     */
    public void clearSelection() {
        selectedPositions.clear();
    }

    /**
     * Paints in layers: highlights first, then ring dividers and circles over them, then outer and
     * inner labels. Each translated block has its own save/restore so the translations do not
     * stack.
     */
    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Inner and outer edges of the two rings; ringRadius is the circle between them.
        final float wInner = this.ringRadius - this.ringWidth;
        final float wOuter = this.ringRadius + this.ringWidth;

        // Draw selection

        int position = hoverPosition;
        if (position != -1) {
            drawHighlight(canvas, strokeColor, position);
        }

        // In single mode, highlights show only in state 2. If the question's position was not
        // chosen, every chosen position is dimmed, and then the question position is drawn in
        // selectionColor on top.
        if (!multipleSelection) {
            if (!selectedPositions.isEmpty()) {
                if (selectionState == 2) {
                    if (!selectedPositions.contains(selectedPosition)) {
                        for (Iterator iterator = selectedPositions.iterator();  iterator.hasNext();) {
                            Integer selection = (Integer) iterator.next();
                            drawHighlight(canvas, dimmedColor, selection);
                        }
                    }
                    drawHighlight(canvas, selectionColor, this.selectedPosition);
                }
            }
        } else {
            // In multiple mode, every chosen position is highlighted regardless of the state.
            for (Iterator iterator = selectedPositions.iterator(); iterator.hasNext();) {
                Integer selection = (Integer) iterator.next();
                drawHighlight(canvas, selectionColor, selection);
            }
        }

        // Draw rings

        int saveCount = canvas.save();
        canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        // Starts at 15 degrees and rotates 30 before each divider, so the twelve dividers fall at
        // 45, 75, … 375 degrees. That places them on the sector borders, halfway between label
        // centers.
        canvas.rotate(15);
        for (int i = 0; i < 12; ++i) {
            canvas.rotate(30);
            // Dividers are thin filled rectangles of strokeWidth spanning wInner to wOuter; the
            // style is set back to STROKE for the circles.
            ringPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(wInner, -this.strokeWidth / 2, wOuter, this.strokeWidth / 2, this.ringPaint);
        }
        ringPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(0, 0, wInner, this.ringPaint);
        canvas.drawCircle(0, 0, wOuter, this.ringPaint);
        canvas.drawCircle(0, 0, this.ringRadius, this.ringPaint);
        canvas.restoreToCount(saveCount);

        // Draw texts

        canvas.save();
        canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        drawOuterKeys(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        drawInnerKeys(canvas);
        canvas.restore();
    }

    /**
     * Resets the shared textPaint for bold outer labels. Alpha is reapplied after setColor because
     * setColor replaces it.
     */
    private void drawOuterKeys(Canvas canvas) {
        this.textPaint.setFakeBoldText(true);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setColor(colorScheme.getLabelText());
        this.textPaint.setAlpha(isEnabled() ? 0xFF : 0x7F);
        // Turns the canvas so that angle 0 points up, matching positionAt and drawHighlight.
        canvas.rotate(-90);
        int i = 0;
        for (int position = 0; i < outerKeys.length; ++i, ++position) {
            float angle = 30 * i;
            // An offset of ringWidth / 2 places the labels midway across the outer ring.
            drawLabelGroup(canvas, angle, ringWidth / 2, position, false, outerKeys[i]);
        }
    }

    private void drawInnerKeys(Canvas canvas) {
        this.textPaint.setFakeBoldText(false);
        this.textPaint.setTextSize(smallTextSize);
        this.textPaint.setColor(colorScheme.getDescText());
        this.textPaint.setAlpha(isEnabled() ? 0xFF : 0x7F);
        canvas.rotate(-90);
        int i = 0;
        for (int position = 0; i < innerKeys.length; ++i, ++position) {
            float angle = 30 * i;
            // A negative offset places the labels midway across the inner ring.
            drawLabelGroup(canvas, angle, -ringWidth / 2, position, true, innerKeys[i]);
        }
    }

    /**
     * Draws one sector's one or two names at radius ringRadius + r, styled by the selection state.
     * It then restores the shared paint's size and color so the next group starts from the ring's
     * base style.
     */
    private void drawLabelGroup(Canvas canvas, float angle, float r, int position, boolean lowerCase, Note... keys) {
        final int saveCount = canvas.save();
        canvas.rotate(angle);

        final float originalTextSize = textPaint.getTextSize();
        final int originalTextColor = textPaint.getColor();
        // In state 2, chosen positions get white text at 1.3 times the base size, the question
        // position gets white at 0.7, and all others get strokeColor at 0.7. For example, an 18 px
        // base becomes 23.4 or 12.6.
        if (selectionState == 2) {
            if (selectedPositions.contains(position)) {
                this.textPaint.setColor(Color.WHITE);
                this.textPaint.setTextSize(1.3f * originalTextSize);
            } else if (position == selectedPosition) {
                this.textPaint.setColor(Color.WHITE);
                this.textPaint.setTextSize(0.7f * originalTextSize);
            } else {
                this.textPaint.setColor(strokeColor);
                this.textPaint.setTextSize(0.7f * originalTextSize);
            }
        }

        // A pair is split radially: the first name goes inward (align -1) and the second outward
        // (align +1).
        if (keys.length == 1) {
            drawLabel(canvas, angle, keys[0], ringRadius + r, 0, lowerCase);
        } else {
            drawLabel(canvas, angle, keys[0], ringRadius + r, -1, lowerCase);
            drawLabel(canvas, angle, keys[1], ringRadius + r , 1, lowerCase);
        }

        canvas.restoreToCount(saveCount);

        this.textPaint.setTextSize(originalTextSize);
        this.textPaint.setColor(originalTextColor);
    }

    /**
     * Moves align * (strokeWidth + half the text height) along the radius, then undoes the
     * callers' combined rotation of angle - 90 so the text stays upright. Drawing at y = half the
     * height centers the text vertically on the point.
     */
    private void drawLabel(Canvas canvas, float angle, Note key, float r, int align, boolean lowerCase) {
        String label = this.labelFormatter.format(key);
        if (lowerCase) label = label.toLowerCase(Locale.US);
        this.textPaint.getTextBounds(label, 0, label.length(), textBounds);
        final float dr = align * (strokeWidth + textBounds.height() / 2);
        r += dr;
        final int saveCount = canvas.save();
        canvas.translate(r, 0);
        canvas.rotate(-angle + 90);
        canvas.drawText(label, 0, textBounds.height() / 2, textPaint);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Fills the sector wedge for position with color, turning it -90 and then position * 30
     * degrees so position 0 sits at the top. The color's own alpha is halved when the view is
     * disabled.
     */
    private void drawHighlight(Canvas canvas, int color, int position) {
        canvas.save();
        canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        canvas.rotate(-90);
        canvas.rotate(position * 30);
        this.selectionPaint.setColor(color);
        this.selectionPaint.setAlpha(isEnabled() ? Color.alpha(color) : Color.alpha(color) / 2);
        canvas.drawPath(circlePath, this.selectionPaint);
        canvas.restore();
    }

    /**
     * In portrait, a view taller than it is wide, or with height 0, becomes a width-by-width
     * square; otherwise the size super.onMeasure already set is kept. In landscape, the width is
     * set to the height, so 800 by 400 becomes 400 by 400.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int minWidth = getSuggestedMinimumWidth();
        final int minHeight = getSuggestedMinimumHeight();
        int width = View.getDefaultSize(minWidth, widthMeasureSpec);
        int height = View.getDefaultSize(minHeight, heightMeasureSpec);
        
        Configuration conf = getResources().getConfiguration();
        if (conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
        	if (height > width || height == 0) {
        		height = width;
        	} else {
        		return;
        	}
        } else {
        	width = height;
        }
        
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Foreign states go straight to super. Ours restore the fields and replace
        // selectedPositions with the unparceled set.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            this.selectionState = SavedState.getState(savedState);
            this.selectedPosition = SavedState.getSelectedPosition(savedState);
            this.hoverPosition = SavedState.getHoverPosition(savedState);
            this.selectedPositions = SavedState.getPositions(savedState);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Keeps a reference to the live selectedPositions set; its integers are written out in
        // writeToParcel.
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        SavedState.setState(savedState, selectionState);
        SavedState.setSelectedPosition(savedState, selectedPosition);
        SavedState.setHoverPosition(savedState, hoverPosition);
        SavedState.setPositions(savedState, selectedPositions);
        return savedState;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Derives the geometry from the smaller side: half of it is split into a ring width of one
        // third, and the rest of the radius less gapSize. For example, 600 px wide with gapSize 16
        // px gives size 300, ringWidth 100 and ringRadius 184, so the rings span 84 to 284.
        final int minSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
        final int size = minSize / 2;
        // size is an int, so size / 3 rounds down before it becomes a float.
        this.ringWidth = size / 3;
        this.ringRadius = size - gapSize - this.ringWidth;
        // Text size is a third of one sector's arc length at ringRadius: 2π · 184 / 12 / 3 ≈ 32.1
        // px, with inner labels at 80% of that.
        this.textSize = (float) (2 * Math.PI * this.ringRadius) / 12 / 3;
        this.smallTextSize = 0.8f * textSize;
        this.circlePath = new Path();
        final float wInner = this.ringRadius - this.ringWidth;
        final float wOuter = this.ringRadius + this.ringWidth;
        // The wedge runs from -15 to +15 degrees around the positive x axis, bounded by radial
        // edges and by arcs on wOuter and wInner.
        this.circlePath.moveTo(wInner * cosDegrees(-15), wInner * sinDegrees(-15));
        this.circlePath.lineTo(wOuter * cosDegrees(-15), wOuter * sinDegrees(-15));
        this.circlePath.addArc(new RectF(-wOuter, -wOuter, wOuter, wOuter), -15, 30);
        this.circlePath.lineTo(wInner * cosDegrees(15), wInner * sinDegrees(15));
        this.circlePath.addArc(new RectF(-wInner, -wInner, wInner, wInner), 15, -30);
        this.circlePath.lineTo(wOuter * cosDegrees(-15), wOuter * sinDegrees(-15));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view ignores touches entirely, so both hover and taps stop.
        if (!this.isEnabled()) return false;
        // Clear the hover highlight when the touch ends.
        if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            this.hoverPosition = -1;
            ViewCompat.postInvalidateOnAnimation(this);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int position = positionAt(event.getX(), event.getY());
            if (hoverPosition != position) {
                hoverPosition = position;
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
        // The detector receives the event only when super.onTouchEvent returns false.
        return super.onTouchEvent(event) || this.gestureDetector.onTouchEvent(event);
    }

    private int positionAt(float x, float y) {
        // Adds 15 so each 30-degree sector is centered on its multiple of 30. For example, 350
        // degrees gives 365 % 360 / 30 = 0, 20 gives 1, and 360 also wraps to 0.
        return (angleAt(x, y) + 15) % 360 / 30;
    }

    /**
     * Swaps the label tables without redrawing, so the change takes effect on the next draw.
     */
    public void useAlternateKeys() {
        this.innerKeys = altMinorKeys;
        this.outerKeys = altMajorKeys;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Halves alpha when disabled. drawHighlight and the label methods reapply this from
        // isEnabled because they set colors on each draw.
        this.ringPaint.setAlpha(enabled ? 0xFF : 0x7F);
        this.selectionPaint.setAlpha(enabled ? 0xFF : 0x7F);
        this.textPaint.setAlpha(enabled ? 0xFF : 0x7F);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Starts a question: its position becomes selectedPosition, and state 1 lets taps through to
     * togglePosition.
     */
    public void setItem(CircleOfFifthsGame.Question question) {
        this.selectedPosition = question.getPosition();
        this.selectionState = 1;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setMultipleSelection(boolean enabled) {
        // Changes how onDraw and taps treat the selection but does not redraw; see
        // invalidateSelection.
        this.multipleSelection = enabled;
    }

    /** Redraws the selection after its mode or positions changed. */
    public void invalidateSelection() {
        invalidate();
    }

    public void setOnPositionSelectedListener(OnPositionSelectedListener listener) {
        this.onPositionSelectedListener = listener;
    }

    /**
     * Replaces the selection with positions, collapsing duplicates in the set, and moves to state
     * 2. An empty call leaves nothing selected, and the listener is not notified.
     */
    public void setSelectedPositions(int... positions) {
        this.selectedPositions.clear();
        for (int position : positions) {
            selectedPositions.add(Integer.valueOf(position));
        }
        this.selectionState = 2;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Degree-based helpers used for the wedge's corner points.
     */
    private static float sinDegrees(float angle) {
        return (float) Math.sin((float) (angle * Math.PI / 180));
    }

    private static float cosDegrees(float angle) {
        return (float) Math.cos((float) (angle * Math.PI / 180));
    }

    public interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }

    /**
     * Parcels the selection state, question position, chosen positions and hover sector alongside
     * the superclass state.
     */
    private static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

        };

        private int state;
        private int selectedPosition;
        private Set positions;
        private int hoverPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads fields in the same order writeToParcel writes them: state, question position,
         * count and positions, then hover. Changing one side needs the same change on the other.
         */
        private SavedState(Parcel in) {
            super(in);
            this.state = in.readInt();
            this.selectedPosition = in.readInt();
            this.positions = new HashSet();
            int size = in.readInt();
            for (int i = 0; i < size; ++i) {
                this.positions.add(in.readInt());
            }
            this.hoverPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(state);
            out.writeInt(selectedPosition);
            // The count goes first so the reader knows how many ints to read.
            out.writeInt(positions.size());
            for (Object pos : positions) {
                out.writeInt((Integer) pos);
            }
            out.writeInt(this.hoverPosition);
        }

        /**
         * Static accessors the outer view uses to read and write the saved fields.
         */
        static int getSelectedPosition(SavedState savedState) {
            return savedState.selectedPosition;
        }

        static int getHoverPosition(SavedState savedState) {
            return savedState.hoverPosition;
        }

        static Set getPositions(SavedState savedState) {
            return savedState.positions;
        }

        static int getState(SavedState savedState) {
            return savedState.state;
        }

        static void setSelectedPosition(SavedState savedState, int position) {
            savedState.selectedPosition = position;
        }


        static void setHoverPosition(SavedState savedState, int position) {
            savedState.hoverPosition = position;
        }

        static void setPositions(SavedState savedState, Set positions) {
            savedState.positions = positions;
        }

        static void setState(SavedState savedState, int state) {
            savedState.state = state;
        }
    }
}
