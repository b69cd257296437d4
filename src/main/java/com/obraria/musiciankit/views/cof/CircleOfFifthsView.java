/*
 * Draws a circle-of-fifths dial of twelve 30-degree wedges, each with a bold outer label and a
 * smaller lowercase inner label, and maps touches to positions 0 to 11 counted clockwise from the
 * top. Touch events pass through onTouchEvent to a GestureDetector, which records the hovered
 * wedge on down and calls handleTap on a single tap; handleTap edits selectedPositions and reports
 * the position to the PositionListener. selectionMode, currentItem and selectedPositions are
 * shared between that touch path, the public setters and onDraw: setItem sets mode 1 to pose a
 * question, and a tap or setSelectedPositions sets mode 2 so onDraw colors the answer against
 * currentItem. onSizeChanged must run before onDraw, because it computes the radii, text sizes and
 * wedge Path that drawing reuses.
 */
package com.obraria.musiciankit.views.cof;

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
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.selection.SelectionSource;
import com.obraria.musiciankit.model.PitchName;
import com.obraria.musiciankit.notation.naming.NoteNamer;
import com.obraria.musiciankit.notation.naming.NoteNamerProvider;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class CircleOfFifthsView extends View {
    /**
     * Outer-ring labels, one row per wedge in clockwise order from the top; a row with two names
     * is drawn as a stacked pair on either side of the band's middle radius by drawLabelRing.
     */
    private static final PitchName[][] defaultOuterLabels = new PitchName[][]{
            new PitchName[]{PitchName.C.withOctave(2)},
            new PitchName[]{PitchName.G.withOctave(2)},
            new PitchName[]{PitchName.D.withOctave(2)},
            new PitchName[]{PitchName.A.withOctave(2)},
            new PitchName[]{PitchName.E.withOctave(2)},
            new PitchName[]{PitchName.B.withOctave(2), PitchName.C.flat().withOctave(2)},
            new PitchName[]{PitchName.F.sharp().withOctave(2), PitchName.G.flat().withOctave(2)},
            new PitchName[]{PitchName.D.flat().withOctave(2), PitchName.C.sharp().withOctave(2)},
            new PitchName[]{PitchName.A.flat().withOctave(2)},
            new PitchName[]{PitchName.E.flat().withOctave(2)},
            new PitchName[]{PitchName.B.flat().withOctave(2)},
            new PitchName[]{PitchName.F.withOctave(2)}
    };
    /**
     * Inner-ring labels, drawn lowercase, each row at the same index as its outer row and three
     * semitones below it, e.g. index 0 pairs C outside with A inside.
     */
    private static final PitchName[][] defaultInnerLabels = new PitchName[][]{
            new PitchName[]{PitchName.A.withOctave(2)},
            new PitchName[]{PitchName.E.withOctave(2)},
            new PitchName[]{PitchName.B.withOctave(2)},
            new PitchName[]{PitchName.F.sharp().withOctave(2)},
            new PitchName[]{PitchName.C.sharp().withOctave(2)},
            new PitchName[]{PitchName.G.sharp().withOctave(2), PitchName.A.flat().withOctave(2)},
            new PitchName[]{PitchName.D.sharp().withOctave(2), PitchName.E.flat().withOctave(2)},
            new PitchName[]{PitchName.B.flat().withOctave(2), PitchName.A.sharp().withOctave(2)},
            new PitchName[]{PitchName.F.withOctave(2)},
            new PitchName[]{PitchName.C.withOctave(2)},
            new PitchName[]{PitchName.G.withOctave(2)},
            new PitchName[]{PitchName.D.withOctave(2)}
    };

    /**
     * Alternative tables with a single name per wedge, so no wedge draws a stacked pair;
     * showAlternateLabels swaps them in.
     */
    private static final PitchName[][] altOuterLabels = new PitchName[][]{
            new PitchName[]{PitchName.C.withOctave(2)},
            new PitchName[]{PitchName.G.withOctave(2)},
            new PitchName[]{PitchName.D.withOctave(2)},
            new PitchName[]{PitchName.A.withOctave(2)},
            new PitchName[]{PitchName.E.withOctave(2)},
            new PitchName[]{PitchName.B.withOctave(2)},
            new PitchName[]{PitchName.G.flat().withOctave(2)},
            new PitchName[]{PitchName.C.sharp().withOctave(2)},
            new PitchName[]{PitchName.A.flat().withOctave(2)},
            new PitchName[]{PitchName.E.flat().withOctave(2)},
            new PitchName[]{PitchName.B.flat().withOctave(2)},
            new PitchName[]{PitchName.F.withOctave(2)}
    };
    private static final PitchName[][] altInnerLabels = new PitchName[][]{
            new PitchName[]{PitchName.A.withOctave(2)},
            new PitchName[]{PitchName.E.withOctave(2)},
            new PitchName[]{PitchName.B.withOctave(2)},
            new PitchName[]{PitchName.F.sharp().withOctave(2)},
            new PitchName[]{PitchName.C.sharp().withOctave(2)},
            new PitchName[]{PitchName.G.sharp().withOctave(2)},
            new PitchName[]{PitchName.E.flat().withOctave(2)},
            new PitchName[]{PitchName.B.flat().withOctave(2)},
            new PitchName[]{PitchName.F.withOctave(2)},
            new PitchName[]{PitchName.C.withOctave(2)},
            new PitchName[]{PitchName.G.withOctave(2)},
            new PitchName[]{PitchName.D.withOctave(2)}
    };
    /**
     * Tables read by onDraw; they start as the defaults and only showAlternateLabels replaces
     * them.
     */
    private PitchName[][] outerLabels = defaultOuterLabels;
    private PitchName[][] innerLabels = defaultInnerLabels;

    private PositionListener positionListener;

    /**
     * 1dp line width, also used in drawLabel as the extra gap between the two names of a stacked
     * pair.
     */
    private float strokeWidth;
    private Paint ringPaint;
    private int grayColor;
    /**
     * One wedge shape centered on the positive x axis, rebuilt in onSizeChanged and rotated into
     * place by drawWedge.
     */
    private Path wedgePath;
    /**
     * Middle circle of the dial; outer labels sit half a band outside it and inner labels half a
     * band inside.
     */
    private float ringRadius;
    private float labelPadding;
    /**
     * Radial depth of each label band; the 48dp value set in the constructor is replaced by a
     * third of the half-size in onSizeChanged.
     */
    private float bandWidth;
    private float labelTextSize;
    private float innerTextSize;
    private Paint fillPaint;
    private int selectionColor;
    private Paint textPaint;
    private NoteNamer noteNamer;

    /**
     * 0 before any question, 1 after setItem while an answer is awaited, 2 once positions are
     * selected; in mode 2 onDraw and drawLabelRing color the result.
     */
    private int selectionMode = 0;
    /**
     * Position of the expected answer set by setItem, or -1 when there is none.
     */
    private int currentItem = -1;
    /**
     * Wedge under the finger, shaded gray in onDraw, or -1 when no touch is in progress.
     */
    private int hoveredPosition = -1;
    private GestureDetector gestureDetector;
    private Set<Integer> selectedPositions = new HashSet<>();
    private Rect textBounds = new Rect();
    private int incorrectColor;
    private boolean multipleSelection;

    public CircleOfFifthsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleOfFifthsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        grayColor = getResources().getColor(R.color.color_cof_gray);
        selectionColor = getResources().getColor(R.color.color_selection);
        incorrectColor = getResources().getColor(R.color.color_selection_incorrect);

        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(grayColor);
        ringPaint.setStrokeWidth(strokeWidth);

        labelPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        bandWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

        labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        innerTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(selectionColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(labelTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(getResources().getColor(R.color.color_good));

        noteNamer = NoteNamerProvider.get(getContext());

        // The detector only sees events that View.onTouchEvent did not consume, because of the
        // short-circuit at the end of onTouchEvent.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown makes onTouchEvent report the gesture as handled, so
                // later events of the same gesture keep arriving and onSingleTapUp can fire.
                hoveredPosition = positionAt(e.getX(), e.getY());
                ViewCompat.d(CircleOfFifthsView.this);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps count only while a question is pending (mode 1) or in multiple-selection
                // mode; after an answer has been given in mode 2, a tap is ignored.
                if (selectionMode != 1 &&
                        !multipleSelection) {
                    return false;
                }
                handleTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setMultipleSelection(boolean multipleSelection) {
        this.multipleSelection = multipleSelection;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The set is written entry by entry in CircleOfFifthsState.writeToParcel.
        final CircleOfFifthsState state = new CircleOfFifthsState(super.onSaveInstanceState());
        state.selectionModeState = selectionMode;
        state.currentItemState = currentItem;
        state.hoveredPositionState = hoveredPosition;
        state.selectedPositionsState = selectedPositions;
        return state;
    }

    /**
     * Replaces the selection and enters mode 2 so the result shows at once; with no arguments the
     * set becomes empty, and outside multiple selection onDraw then draws no result wedges.
     */
    public void setSelectedPositions(int... positions) {
        selectedPositions.clear();
        for (int position : positions) {
            selectedPositions.add(position);
        }
        selectionMode = 2;

        ViewCompat.d(this);
    }

    /**
     * Returns the set the view itself edits, so changes made by the caller show on the next draw.
     */
    public Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state of any other type is handed to View unchanged.
        if (!(state instanceof CircleOfFifthsState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        CircleOfFifthsState customState = (CircleOfFifthsState) state;
        super.onRestoreInstanceState(customState.getSuperState());

        selectionMode = customState.selectionModeState;
        currentItem = customState.currentItemState;
        hoveredPosition = customState.hoveredPositionState;
        selectedPositions = customState.selectedPositionsState;
    }

    public void setOnPositionSelectedListener(PositionListener listener) {
        positionListener = listener;
    }

    /**
     * Toggles the tapped wedge, except that the last selected position is never removed: tapping
     * the only selected wedge leaves the set as it was. The listener receives the tapped position
     * whether it was added or removed.
     */
    private void handleTap(float x, float y) {
        int position = positionAt(x, y);
        if (selectedPositions.contains(position) && selectedPositions.size() > 1) {
            selectedPositions.remove(position);
        } else {
            selectedPositions.add(position);
        }
        ViewCompat.d(this);
        selectionMode = 2;
        if (positionListener != null) {
            positionListener.onPositionSelected(position);
        }
    }

    /**
     * Turns a clockwise angle from 12 o'clock into a wedge index, with wedge centers at multiples
     * of 30; adding 15 moves the boundaries to ±15, e.g. 350 gives (350+360+15)%360 = 5, so wedge
     * 0, and 44 gives 59/30 = 1.
     */
    private int positionAt(float x, float y) {
        int angle = angleAt(x, y);

        angle = (angle + 360 + 15) % 360;
        return angle / 30;
    }

    /**
     * atan2 gets (dx, -dy) instead of (dy, dx), so 0 points up and angles grow clockwise in screen
     * coordinates; e.g. a point straight right of center gives atan2(r, 0) = 90 degrees. Negative
     * results are wrapped into 0 to 360.
     */
    private int angleAt(float x, float y) {
        double angle = Math.atan2(x - getMeasuredWidth() / 2,
                getMeasuredHeight() / 2 - y);
        angle = (180d * angle) / Math.PI;
        if (angle < 0) {
            angle += 360;
        }

        return (int) Math.round(angle);
    }


    /**
     * Takes effect on the next draw; this method does not request one.
     */
    public void showAlternateLabels() {
        innerLabels = altInnerLabels;
        outerLabels = altOuterLabels;
    }

    /**
     * Makes the view square: in portrait it uses the width for both sides when the height is
     * larger or is 0, and otherwise keeps the size that super chose; in landscape it always uses
     * the height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int chosenWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int chosenHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (chosenHeight > chosenWidth || chosenHeight == 0) {
                // We are constraining height
                setMeasuredDimension(chosenWidth, chosenWidth);
            }
        } else {
            setMeasuredDimension(chosenHeight, chosenHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Half of the smaller side is the radius available, and a third of that is the band; e.g.
        // a 600px square gives 300, a bandWidth of 100 and a ringRadius of 300 - labelPadding -
        // 100, so the outer circle at ringRadius + bandWidth stays labelPadding inside the edge.
        final int measuredMinimum = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
        bandWidth = measuredMinimum / 3;
        ringRadius = measuredMinimum - labelPadding - bandWidth;

        // Text size is a third of one wedge's share of the circumference: with ringRadius 192 the
        // circumference is about 1206, a wedge gets about 100.5 and the outer text about 33.5px,
        // while inner labels get 80% of that.
        final double maxWidth = ringRadius * 2 * Math.PI;
        final float idealTextSize = (float) maxWidth / 12 / 3;
        labelTextSize = idealTextSize;
        innerTextSize = idealTextSize * 0.8f;

        // The wedge spans -15 to +15 degrees between the inner circle (ringRadius - bandWidth) and
        // the outer circle (ringRadius + bandWidth), covering both label bands.
        wedgePath = new Path();
        float endRadius = ringRadius + bandWidth;
        float beginRadius = ringRadius - bandWidth;

        wedgePath.moveTo(cosDeg(-15) * beginRadius,
                sinDeg(-15) * beginRadius);
        wedgePath.lineTo(cosDeg(-15) * endRadius,
                sinDeg(-15) * endRadius);
        wedgePath.addArc(new RectF(-endRadius, -endRadius, endRadius,
                endRadius), -15, 30);
        wedgePath.lineTo(cosDeg(15) * beginRadius,
                sinDeg(15) * beginRadius);
        wedgePath.addArc(new RectF(-beginRadius, -beginRadius, beginRadius,
                beginRadius), 15, -30);
        wedgePath.lineTo(cosDeg(-15) * endRadius,
                sinDeg(-15) * endRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float endRadius = ringRadius + bandWidth;
        final float beginRadius = ringRadius - bandWidth;

        // Wedges are filled before the ring lines and labels, so those are drawn on top of the
        // fills.
        if (hoveredPosition != -1) {
            drawWedge(canvas, grayColor, hoveredPosition);
        }

        // In multiple-selection mode every selected wedge uses the selection color and currentItem
        // is ignored.
        if (multipleSelection) {
            for (int position : selectedPositions) {
                drawWedge(canvas, selectionColor, position);
            }
        } else if (!selectedPositions.isEmpty() && selectionMode == 2) {
            // show results
            if (!selectedPositions.contains(currentItem)) {
                // not successful
                for (int position : selectedPositions) {
                    // Each wrong pick is shaded with the incorrect color when the selection misses
                    // currentItem.
                    drawWedge(canvas, incorrectColor, position);
                }
            }
            // In this branch the expected answer is highlighted in the selection color, and it is
            // drawn after the incorrect wedges so it covers them.
            drawWedge(canvas, selectionColor, currentItem);
        }

        // Twelve spokes at 15 + 30k degrees mark the wedge borders, matching the ±15-degree edges
        // used by positionAt and wedgePath; rotate(15) plus the loop's first rotate(30) puts the
        // first spoke at 45, and the twelve together hit every border.
        int sc = canvas.save();
        canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        canvas.rotate(15);
        for (int i = 0; i < 12; i++) {
            canvas.rotate(30);
            // One Paint serves two purposes, so its style is set to FILL for the spokes here and
            // back to STROKE for the circles afterward.
            ringPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(beginRadius, -strokeWidth / 2, endRadius, strokeWidth / 2,
                    ringPaint);
        }

        ringPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(0, 0, beginRadius,
                ringPaint);
        canvas.drawCircle(0, 0, endRadius,
                ringPaint);
        canvas.drawCircle(0, 0, ringRadius,
                ringPaint);
        canvas.restoreToCount(sc);

        // Each label pass starts from a fresh translation because drawOuterLabels and
        // drawInnerLabels each rotate the canvas by -90.
        canvas.save();
        canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        drawOuterLabels(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        drawInnerLabels(canvas);
        canvas.restore();
    }

    /**
     * Rotates by -90 so the wedge built around the x axis points up, then by 30 per position
     * clockwise, matching positionAt; e.g. item 3 ends at -90 + 90 = 0, on the right.
     */
    private void drawWedge(Canvas canvas, int color, int item) {
        canvas.save();
        canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        canvas.rotate(-90);
        canvas.rotate(item * 30);
        fillPaint.setColor(color);
        canvas.drawPath(wedgePath, fillPaint);
        canvas.restore();
    }

    /**
     * Degree-based helpers used to place the straight edges of wedgePath.
     */
    private static float cosDeg(float d) {
        return (float) Math.cos((float) (d * Math.PI / 180f));
    }

    private static float sinDeg(float d) {
        return (float) Math.sin((float) (d * Math.PI / 180f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view ignores touches entirely, and hover is neither set nor cleared.
        if (!isEnabled()) {
            return false;
        }
        // The hover highlight is cleared when the finger lifts, the gesture is cancelled or a
        // hover exits.
        if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            hoveredPosition = -1;
            ViewCompat.d(this);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int hoveredPos = positionAt(event.getX(), event.getY());
            // State changes only when the finger crosses into a different wedge.
            if (hoveredPosition != hoveredPos) {
                hoveredPosition = hoveredPos;
                ViewCompat.d(this);
            }
        }

        // The event goes to the gesture detector only if View's own handling did not consume it.
        return super.onTouchEvent(event) || gestureDetector.onTouchEvent(event);
    }

    /**
     * Sets the shared textPaint to bold outer style and half alpha when disabled; rotate(-90)
     * turns angle 0 to the top, so wedge i's labels go at 30*i degrees clockwise on ringRadius +
     * bandWidth/2.
     */
    private void drawOuterLabels(Canvas canvas) {
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(labelTextSize);
        textPaint.setColor(getResources().getColor(R.color.color_good));
        textPaint.setAlpha(isEnabled() ? 255 : 127);

        canvas.rotate(-90);
        float startAngle = 0f;
        int i = 0;
        for (PitchName[] labels : outerLabels) {
            drawLabelRing(canvas, startAngle, bandWidth / 2, i, false, labels);
            startAngle += 30f;
            i++;
        }
    }

    /**
     * Same walk as drawOuterLabels but with regular weight, the smaller inner size, lowercase
     * names and a radius half a band inside ringRadius.
     */
    private void drawInnerLabels(Canvas canvas) {
        textPaint.setFakeBoldText(false);
        textPaint.setTextSize(innerTextSize);
        textPaint.setColor(getResources().getColor(R.color.color_bad));
        textPaint.setAlpha(isEnabled() ? 255 : 127);

        canvas.rotate(-90);
        float startAngle = 0f;
        int i = 0;
        for (PitchName[] labels : innerLabels) {
            drawLabelRing(canvas, startAngle, -bandWidth / 2, i, true, labels);
            startAngle += 30f;
            i++;
        }
    }

    /**
     * Draws one wedge's labels, temporarily restyling textPaint by result and restoring its size
     * and color afterward, so the next wedge starts from the ring's base style.
     */
    private void drawLabelRing(Canvas canvas, float startAngle, float offset, int item,
                               boolean lowercase,
                               PitchName... labels) {
        int sc = canvas.save();
        canvas.rotate(startAngle);
        final float originalSize = textPaint.getTextSize();
        final int originalColor = textPaint.getColor();
        // In mode 2 selected wedges get white text 1.3 times larger; the expected answer, if not
        // selected, gets white text at 0.7 size, and every other wedge gray text at 0.7 size.
        if (selectionMode == 2) {
            if (selectedPositions.contains(item)) {
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(originalSize * 1.3f);
            } else {
                if (item == currentItem) {
                    textPaint.setColor(Color.WHITE);
                } else {
                    textPaint.setColor(grayColor);
                }
                textPaint.setTextSize(originalSize * 0.7f);
            }
        }
        // A single name sits on the band's middle radius; a pair is split with ring -1 placed
        // nearer the center and ring +1 farther out.
        if (labels.length == 1) {
            drawLabel(canvas, startAngle, labels[0], ringRadius + offset, 0, lowercase);
        } else {
            drawLabel(canvas, startAngle, labels[0], ringRadius + offset, -1, lowercase);
            drawLabel(canvas, startAngle, labels[1], ringRadius + offset, +1, lowercase);
        }
        canvas.restoreToCount(sc);
        textPaint.setTextSize(originalSize);
        textPaint.setColor(originalColor);
    }

    /**
     * Empties the selection without changing selectionMode.
     */
    public void clearSelection() {
        this.selectedPositions.clear();
    }

    /**
     * Moves out along the rotated x axis to radius, then rotates by 90 - startAngle, which
     * together with the caller's -90 and startAngle undoes the wedge rotation so text stays
     * upright; e.g. startAngle 60 gives -90 + 60 - 60 + 90 = 0.
     */
    private void drawLabel(Canvas canvas, float startAngle, PitchName name, float radius,
                           int ring,
                           boolean lowercase) {
        String rendered = noteNamer.getName(name);
        if (lowercase) {
            rendered = rendered.toLowerCase(Locale.US);
        }
        final int textHeight;
        textPaint.getTextBounds(rendered, 0, rendered.length(), textBounds);
        textHeight = textBounds.height();
        // For a stacked pair each name moves half its text height plus one stroke width away from
        // the middle radius; ring 0 gives no shift.
        final float padding = (textHeight / 2 + strokeWidth) * ring;
        radius = radius + padding;
        int sc = canvas.save();
        canvas.translate(radius, 0);
        canvas.rotate(-startAngle + 90);
        // The baseline sits half the text height below the anchor, so the text is about centered
        // on it.
        canvas.drawText(rendered, 0, textHeight / 2, textPaint);
        canvas.restoreToCount(sc);
    }

    /**
     * Starts a new question: stores the expected position and enters mode 1, which lets taps
     * through; the selection set is left as it was.
     */
    public void setItem(SelectionSource.SelectionItem item) {
        currentItem = item.getPosition();
        selectionMode = 1;

        ViewCompat.d(this);
    }

    /**
     * Sets all three paints to half alpha when disabled and full alpha when enabled; the label
     * methods reapply the same alpha on every draw because they reset textPaint's color.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        ringPaint.setAlpha(enabled ? 255 : 127);
        fillPaint.setAlpha(enabled ? 255 : 127);
        textPaint.setAlpha(enabled ? 255 : 127);

        ViewCompat.d(this);
    }

    public interface PositionListener {
        void onPositionSelected(int position);
    }

    /**
     * Parcel order is mode, current item, set size, each set entry, then hovered position; the
     * Parcel constructor reads in exactly that order, so the two must change together.
     */
    private static class CircleOfFifthsState extends BaseSavedState {

        public static final Creator<CircleOfFifthsState> CREATOR = new Creator<CircleOfFifthsState>() {
            @Override
            public CircleOfFifthsState createFromParcel(Parcel in) {
                return new CircleOfFifthsState(in);
            }

            @Override
            public CircleOfFifthsState[] newArray(int size) {
                return new CircleOfFifthsState[size];
            }
        };
        private int selectionModeState;
        private int currentItemState;
        private int hoveredPositionState;
        private Set<Integer> selectedPositionsState;

        CircleOfFifthsState(Parcelable superState) {
            super(superState);
        }

        private CircleOfFifthsState(Parcel in) {
            super(in);
            selectionModeState = in.readInt();
            currentItemState = in.readInt();
            selectedPositionsState = new HashSet<>();
            final int size = in.readInt();
            for (int i = 0; i < size; i++) {
                selectedPositionsState.add(in.readInt());
            }
            hoveredPositionState = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectionModeState);
            out.writeInt(currentItemState);
            out.writeInt(selectedPositionsState.size());
            for (int selectedPosition : selectedPositionsState) {
                out.writeInt(selectedPosition);
            }
            out.writeInt(hoveredPositionState);
        }
    }
}
