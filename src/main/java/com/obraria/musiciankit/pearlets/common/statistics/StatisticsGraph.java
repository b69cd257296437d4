/*
 * Plots GraphData as two stacked bands. For each point it draws the base value and the top value
 * (base plus span) as lines with translucent fills, over a value grid with date labels underneath.
 * onDraw finds the largest top and rounds it up to a multiple of five. From that it derives pixel
 * steps per point and per value, which drawGrid, drawDateLabels and the drawing loops share.
 * Touches go through a GestureDetector: a down marks the nearest point as pressed, and a scroll,
 * lift or cancel clears that mark. A single tap selects the point and reports it to the
 * GraphSelectionListener.
 */
package com.obraria.musiciankit.pearlets.common.statistics;

import androidx.collection.LongSparseArray;
import androidx.core.content.res.ResourcesCompat;
import app.resource.refs.ColorIds;
import statsres.StatisticsGraphStyleable;
import app.stats.period.StatsResIds;
import app.util2.CommonUtils;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class StatisticsGraph extends View {

    private final Paint correctPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint incorrectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    private final Rect textBounds = new Rect();

    private final GestureDetector gestureDetector;

    /**
     * Maps a point's date to its formatted label; setGraphData clears it when new data arrives.
     */
    private final LongSparseArray labelCache = new LongSparseArray();
    /**
     * Both formats receive the point's long date, which SimpleDateFormat treats as epoch
     * milliseconds.
     */
    private final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMM dd", Locale.getDefault());
    private final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
    private final float lineWidth;
    private final int edgePadding;
    private final float pointRadius;
    private final float selectedPointRadius;
    private final float minGridSpacing;

    private GraphSelectionListener selectionListener;

    private boolean useWeekdayLabels;
    private boolean disableInteractions;
    private boolean drawOnlyCorrect;

    private GraphData graphData;

    /**
     * A value of -1 means no point, so drawPoint matches no index.
     */
    private int selectedIndex = -1;
    private int pressedIndex = -1;

    public StatisticsGraph(
            Context context,
            AttributeSet attrs) {
        this(context, attrs, StatsResIds.titleRes);
    }

    public StatisticsGraph(
            Context context,
            AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = context
                .obtainStyledAttributes(attrs, StatisticsGraphStyleable.attrs, defStyleAttr, 0);

        try {
            correctPaint.setColor(attributes.getColor(
                    StatisticsGraphStyleable.correctColor,
                    ResourcesCompat
                            .getColor(getResources(),
                                    ColorIds.colorSuccess,
                                    null)));

            incorrectPaint.setColor(attributes.getColor(
                    StatisticsGraphStyleable.incorrectColor,
                    ResourcesCompat
                            .getColor(getResources(),
                                    ColorIds.colorTextSecondary,
                                    null)));

            lineWidth = attributes.getDimension(StatisticsGraphStyleable.lineWidth,
                    TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    1,
                                    getResources().getDisplayMetrics()));

            gridPaint.setColor(attributes.getColor(
                    StatisticsGraphStyleable.gridColor,
                    ResourcesCompat
                            .getColor(getResources(),
                                    ColorIds.colorSurfaceLight,
                                    null)));

            labelPaint.setColor(attributes.getColor(
                    StatisticsGraphStyleable.labelColor,
                    ResourcesCompat
                            .getColor(getResources(),
                                    ColorIds.colorSurfaceLight,
                                    null)));

            useWeekdayLabels = attributes.getBoolean(StatisticsGraphStyleable.weekdayLabels, false);
        } finally {
            attributes.recycle();
        }

        // The axes use a fixed dark gray that no attribute can change.
        axisPaint.setColor(Color.parseColor("#333333"));
        labelPaint.setTextSize(TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        12,
                        getResources().getDisplayMetrics()));
        edgePadding = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        8,
                        getResources().getDisplayMetrics());
        pointRadius = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        2,
                        getResources().getDisplayMetrics());
        selectedPointRadius = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        4,
                        getResources().getDisplayMetrics());
        minGridSpacing = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        24,
                        getResources().getDisplayMetrics());

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown makes the detector claim the gesture, so the later
                // events of the same touch arrive.
                setPressedAt(e.getX());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Any scroll cancels the press highlight.
                clearPressedIndex();
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                setSelectedAt(e.getX());
                return super.onSingleTapUp(e);
            }
        });
    }

    private void clearPressedIndex() {
        pressedIndex = -1;

        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Draws the line from (left, startTop) to (left + pointerGap, endTop) as a rectangle 2 *
     * lineWidth thick, rotated into place. For example, a gap of 30 and shift of 40 give an angle
     * of about 53.13 degrees and a length of 50.
     */
    private void drawSegment(
            Canvas canvas,
            int pointerGap,
            int left,
            int startTop,
            int pointId,
            int endTop,
            Paint paint) {
        canvas.save();

        canvas.translate(left, startTop);
        int linePointerShift = endTop - startTop;
        float lineAngle = (float) ((float) Math
                .atan2(linePointerShift, pointerGap) * 180 / Math.PI);
        canvas.rotate(lineAngle);
        float lineLengthToRotate = (float) Math
                .sqrt(linePointerShift * linePointerShift +
                        pointerGap * pointerGap);
        canvas.drawRect(0,
                0 - lineWidth,
                lineLengthToRotate,
                lineWidth + 0,
                paint);

        // pointId - 1 is the index of the segment's left point, so each segment also draws the dot
        // for that point at the rotated origin.
        drawPoint(canvas, 0, 0, pointId - 1, paint);

        canvas.restore();
    }

    private void drawPoint(
            Canvas canvas,
            int x,
            int y,
            int index,
            Paint paint) {
        // Selection wins over press. A pressed dot is 1.1 times the selected size, for example
        // 4.4dp against 4dp.
        if (index == selectedIndex) {
            canvas.drawCircle(x, y, selectedPointRadius, paint);
        } else if (index == pressedIndex) {
            canvas.drawCircle(x, y, selectedPointRadius * 1.1f, paint);
        } else {
            canvas.drawCircle(x, y, pointRadius, paint);
        }
    }

    private void drawDateLabels(Canvas canvas, List points, int pointDistance) {
        // Every point gets a label unless there are more than 8 points; then only every fifth
        // point is labelled.
        int offset = 1;
        int x = getPaddingStart() + edgePadding;
        int y = getMeasuredHeight() - getPaddingBottom() - edgePadding;
        String s;

        if (useWeekdayLabels) {
            labelPaint.getTextBounds("00", 0, 2, textBounds);
            if (useWeekdayLabels) {
                // Weekday labels sit one digit height plus 16 line widths lower than date labels.
                y += textBounds.height() + 16 * lineWidth;
            }
            if (points.size() > 8) offset = 5;
        } else if (points.size() > 8) offset = 5;

        for (int i = 0; i < points.size(); i += offset) {
            long date = ((GraphData.DataPoint) points
                    .get(i)).date;
            // Each date is formatted only once per data set, and later draws reuse the cached
            // string.
            s = (String) labelCache.get(date);
            if (s == null) {
                if (useWeekdayLabels) {
                    s = weekdayFormat.format(date);
                } else {
                    s = monthDayFormat.format(date);
                }
                labelCache.put(date, s);
            }
            labelPaint.getTextBounds(s, 0, s.length(), textBounds);
            // The label is centered on x, using half its measured width.
            canvas.drawText(s,
                    x - (textBounds.width() >> 1),
                    y - (lineWidth * 8),
                    labelPaint);
            // Skipping offset points also moves x offset point steps, so labels stay under their
            // points.
            x += pointDistance * offset;
        }
    }

    /**
     * Finds the smallest value step that keeps grid lines at least minGridSpacing apart.
     * Each step spans spaceForGridPx * step / total pixels. For example, a total of 20 over 300px with
     * a 72px minimum tries steps 1 to 5 and stops at 5 (4 values, 75px), giving lines at 5, 10 and
     * 15.
     */
    private void drawGrid(final Canvas canvas, final int totalValuesCount) {
        int spaceValuesEstimation = 0;
        int gridValues;
        float spaceHeight;
        final int spaceForGridPx = getMeasuredHeight() -
                edgePadding * 2 -
                getPaddingTop() -
                getPaddingBottom();
        // The do-while tries a step of 1 first. It stops when the lines would be far enough apart,
        // or when the range holds only one step.
        do {
            spaceValuesEstimation++;
            gridValues = totalValuesCount / spaceValuesEstimation;
            spaceHeight = spaceForGridPx * spaceValuesEstimation / (float) totalValuesCount;
        } while (spaceHeight < minGridSpacing && gridValues > 1);

        float y = getMeasuredHeight() - edgePadding - getPaddingBottom();
        // The zero line is the x axis drawn below, so grid lines start at i = 1, one step up.
        for (int i = 1; i < gridValues; i++) {
            y -= spaceHeight;
            canvas.drawLine(edgePadding + getPaddingStart(),
                    y,
                    getMeasuredWidth() - edgePadding - getPaddingEnd(),
                    y,
                    gridPaint);
            // Each line is labelled with its value, step times i, just above the line near the y
            // axis.
            canvas.drawText("" + spaceValuesEstimation * i,
                    edgePadding + getPaddingStart() + lineWidth * 8,
                    y - lineWidth * 2,
                    labelPaint);
        }

        // x Axis
        canvas.drawRect(edgePadding + getPaddingStart(),
                getMeasuredHeight() -
                        edgePadding -
                        lineWidth -
                        getPaddingBottom(),
                getMeasuredWidth() -
                        edgePadding -
                        getPaddingEnd(),
                getMeasuredHeight() -
                        edgePadding +
                        lineWidth -
                        getPaddingBottom(),
                axisPaint);

        // y Axis
        canvas.drawRect(edgePadding - lineWidth + getPaddingStart(),
                edgePadding + getPaddingTop(),
                edgePadding + lineWidth + getPaddingStart(),
                getMeasuredHeight() -
                        edgePadding -
                        lineWidth -
                        getPaddingBottom(),
                axisPaint);
    }

    /**
     * Maps a touch x to a point index. dx is the width divided by the point count (integer
     * division) minus 1. For example, width 1000 with 11 points gives dx = 89, and x = 300 becomes
     * round(255.5 / 89) = 3. The result is clamped to 0 through size - 1.
     */
    private float indexForX(float x) {
        float dx = getMeasuredWidth() / graphData.getPoints().size() - 1;
        return CommonUtils
                .clamp(Math.round((x - dx / 2) / (dx)), 0, graphData.getPoints().size() - 1);
    }

    private void setPressedAt(float x) {
        // Before data is set, presses and taps change nothing.
        if (graphData == null) return;

        pressedIndex = (int) indexForX(x);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void setSelectedAt(float x) {
        if (graphData == null) return;

        selectedIndex = (int) indexForX(x);

        // The listener hears of the selection before the redraw is requested.
        if (selectionListener != null) {
            selectionListener.onIndexSelected(selectedIndex);
        }

        ViewCompat.postInvalidateOnAnimation(StatisticsGraph.this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (graphData == null) {
            // Without data only an empty grid is drawn, scaled for values 0 to 10.
            drawGrid(canvas, 10);
            return;
        }

        List points = graphData.getPoints();
        // Starting at MIN_VALUE lets the first point's top replace it.
        int total = Integer.MIN_VALUE;
        for (Object pointObj : points) {
            GraphData.DataPoint p = (GraphData.DataPoint) pointObj;
            if (p.getTop() > total) {
                total = p.getTop();
            }
        }

        int dx = points.size() - 1;

        // Rounds up to the next multiple of five strictly above the top, so 12 becomes 15 and 15
        // becomes 20.
        int roundedTotal = (total / 5 + 1) * 5;

        // Whole pixels between neighbouring points. For example, a 400px width with 16px edge
        // padding and 5 points gives 368 / 4 = 92. The divisor is the point count minus one, so at
        // least two points are needed.
        int dpx = (getMeasuredWidth() - edgePadding * 2 -
                getPaddingLeft() -
                getPaddingRight()) / dx;
        // Pixels per value unit. For example, a 300px height with 16px edge padding and a rounded
        // total of 15 gives 268 / 15, about 17.87.
        float dpy = (getMeasuredHeight() - edgePadding * 2 -
                getPaddingTop() -
                getPaddingBottom()) /
                ((float) roundedTotal);

        drawGrid(canvas, roundedTotal);

        drawDateLabels(canvas, points, dpx);

        int x = getPaddingStart() + edgePadding;
        float yPos = getMeasuredHeight() -
                ((GraphData.DataPoint) points.get(0)).getBase() * dpy -
                edgePadding -
                getPaddingBottom();
        int y = Math.round(yPos);
        // First fill: the area under the base values, drawn from the view's bottom at the first x,
        // along each base and back along the bottom edge.
        linePath.reset();
        linePath.moveTo(x, getMeasuredHeight());
        linePath.lineTo(x, y);
        for (int i = 1; i < points.size(); i++) {
            yPos = getMeasuredHeight() -
                    ((GraphData.DataPoint) points.get(i)).getBase() * dpy -
                    edgePadding -
                    getPaddingBottom();
            y = Math.round(yPos);
            linePath.lineTo(x += dpx, y);
        }
        linePath.lineTo(x, getMeasuredHeight() -
                edgePadding -
                getPaddingBottom());
        linePath.lineTo(edgePadding,
                getMeasuredHeight() -
                        edgePadding -
                        getPaddingBottom());

        if (!drawOnlyCorrect) {
            // Drawn at half alpha, then reset to opaque so the base line and dots drawn later are
            // solid.
            incorrectPaint.setAlpha(127);
            canvas.drawPath(linePath, incorrectPaint);
            incorrectPaint.setAlpha(255);
        }

        // Second fill: the band between tops and bases. It runs forward along the tops, then back
        // from the last point to the first along the bases.
        x = getPaddingStart() + edgePadding;
        yPos = getMeasuredHeight() -
                ((GraphData.DataPoint) points.get(0)).getTop() * dpy -
                edgePadding -
                getPaddingBottom();
        y = Math.round(yPos);
        linePath.reset();
        linePath.moveTo(x, getMeasuredHeight());
        linePath.lineTo(x, y);
        for (int i = 1; i < points.size(); i++) {
            yPos = getMeasuredHeight() -
                    ((GraphData.DataPoint) points.get(i)).getTop() * dpy -
                    edgePadding -
                    getPaddingBottom();
            y = Math.round(yPos);
            linePath.lineTo(x += dpx, y);
        }
        for (int i = points.size() - 1; i >= 0; i--) {
            yPos = getMeasuredHeight() -
                    ((GraphData.DataPoint) points.get(i)).getBase() * dpy -
                    edgePadding -
                    getPaddingBottom();
            y = Math.round(yPos);
            linePath.lineTo(x, y);
            x -= dpx;
        }

        yPos = getMeasuredHeight() -
                ((GraphData.DataPoint) points.get(0)).getTop() * dpy -
                edgePadding -
                getPaddingBottom();
        y = Math.round(yPos);
        linePath.lineTo(edgePadding + getPaddingStart(), y);
        // The band uses the same half-alpha then opaque pattern, so the top line drawn last stays
        // solid.
        correctPaint.setAlpha(127);
        canvas.drawPath(linePath, correctPaint);
        correctPaint.setAlpha(255);

        // Base line segments and dots follow; yNext carries the previous point's y into each
        // segment.
        x = getPaddingStart() + edgePadding;
        yPos = getMeasuredHeight() -
                ((GraphData.DataPoint) points.get(0)).getBase() * dpy -
                edgePadding -
                getPaddingBottom();
        int yNext = Math.round(yPos);
        for (int i = 1; i < points.size(); i++) {
            yPos = getMeasuredHeight() -
                    ((GraphData.DataPoint) points.get(i)).getBase() * dpy -
                    edgePadding -
                    getPaddingBottom();
            y = Math.round(yPos);
            if (!drawOnlyCorrect) {
                drawSegment(canvas, dpx, x, yNext, i, y, incorrectPaint);
            }
            x += dpx;
            yNext = y;
        }

        if (!drawOnlyCorrect) {
            // No segment starts at the last point, so its dot is drawn here.
            drawPoint(canvas, x, yNext, points.size() - 1, incorrectPaint);
        }

        // The top line is drawn last, whatever drawOnlyCorrect says, so it sits above everything
        // else.
        x = getPaddingStart() + edgePadding;
        yPos = getMeasuredHeight() -
                ((GraphData.DataPoint) points.get(0)).getTop() * dpy -
                edgePadding -
                getPaddingBottom();
        yNext = Math.round(yPos);
        for (int i = 1; i < points.size(); i++) {
            yPos = getMeasuredHeight() -
                    ((GraphData.DataPoint) points.get(i)).getTop() * dpy -
                    edgePadding -
                    getPaddingBottom();
            y = Math.round(yPos);
            drawSegment(canvas, dpx, x, yNext, i, y, correctPaint);
            x += dpx;
            yNext = y;
        }

        drawPoint(canvas, x, yNext, points.size() - 1, correctPaint);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (disableInteractions) {
            return super.onTouchEvent(event);
        }

        // Lifting or cancelling clears the press before the event is handled further.
        if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
            clearPressedIndex();
        }

        // Because of ||, the detector sees an event only when super.onTouchEvent returns false for
        // it.
        return super.onTouchEvent(event) || gestureDetector.onTouchEvent(event);
    }

    public void setDisableInteractions(final boolean disableInteractions) {
        // While set, touches get only View's default handling, so nothing is pressed or selected.
        this.disableInteractions = disableInteractions;
    }

    public void setDrawOnlyCorrect(final boolean drawOnlyCorrect) {
        // No redraw is requested here, so the change shows at the next draw.
        this.drawOnlyCorrect = drawOnlyCorrect;
    }

    public void setGraphData(GraphData graphData) {
        this.graphData = graphData;
        // Cached labels belong to the old dates, so they are dropped with the old data.
        labelCache.clear();

        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setGraphSelectionListener(GraphSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface GraphSelectionListener {

        void onIndexSelected(int index);
    }
}
