/*
 * Arranges up to three children, looked up by id, inside one container: a stave view, an optional
 * instrument view and a control container. The controls sit either below the content or to its
 * right. A LayoutStrategy chosen from a styled attribute at construction does the measuring,
 * layout and drawing that onMeasure, onLayout and onDraw hand to it. Each strategy stores a
 * divider coordinate during layout and paints a content background and a divider line from it in
 * onDraw, so drawing uses the last layout pass. setShowStave and setShowInstrument change
 * visibility and request a new layout.
 */
package com.obraria.musiciankit.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StyleableIds;
import com.obraria.musiciankit.exercise.views.ExerciseControlContainer;
import com.obraria.musiciankit.views.instrument.MKInstrumentView;
import com.obraria.musiciankit.views.stave.MKStaveView;

public class AlleVikExerciseLayout extends ViewGroup {

    private MKStaveView staveView;
    private MKInstrumentView instrumentView;
    private ExerciseControlContainer controlContainer;

    private final Paint dividerPaint;
    private final Paint backgroundPaint;
    private boolean showStave;
    private boolean showInstrument;

    /**
     * Read from attribute 6 with a default of -1, so it only takes effect when it is positive and
     * the instrument is hidden.
     */
    private final int fixedStaveHeight;

    private int staveHorizontalPadding;
    /**
     * Divider thickness in pixels, 1dp converted once at construction; for example 3.0 at density
     * 3.
     */
    private float dividerWidth;
    private ControlPosition controlPosition;
    private LayoutStrategy layoutStrategy;
    /**
     * measureChildren runs from onMeasure, layoutChildren from onLayout and drawDivider from
     * onDraw, all on the current strategy.
     */
    private abstract class LayoutStrategy {
        abstract void layoutChildren(boolean changed, int l, int t, int r, int b);
        abstract void measureChildren(int widthMeasureSpec, int heightMeasureSpec);
        abstract void drawDivider(Canvas canvas);
    }

    private final class BottomLayout extends LayoutStrategy {

        /**
         * Top edge of the horizontal divider, written by layoutChildren. It keeps its previous
         * value when neither stave nor instrument is shown.
         */
        float dividerY;

        @Override
        void layoutChildren(boolean changed, int l, int t, int r, int b) {
            // Used as a running cursor: after each shown child it holds the y just below that
            // child's bottom margin.
            int staveBottom = 0;
            // The stave is inset by staveHorizontalPadding on both sides, matching the width of
            // usableWidth - 2 * padding it was measured with.
            int staveRight = getMeasuredWidth() - staveHorizontalPadding;
            if (showStave) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) staveView.getLayoutParams();
                int childTop = 0 + layoutParams.topMargin;
                staveView.layout(staveHorizontalPadding, childTop, staveRight, childTop + staveView.getMeasuredHeight());

                // Compute bottom for next view;
                childTop += staveView.getMeasuredHeight();
                staveBottom = childTop + layoutParams.bottomMargin;
            }

            // The instrument spans the full width and stacks under the stave, or starts at the top
            // if the stave is hidden.
            if (showInstrument && instrumentView != null) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) instrumentView.getLayoutParams();
                int childTop = staveBottom + layoutParams.topMargin;
                instrumentView.layout(0, childTop, getMeasuredWidth(), childTop + instrumentView.getMeasuredHeight());

                // Compute bottom for next view;
                childTop += instrumentView.getMeasuredHeight();
                staveBottom = childTop + layoutParams.bottomMargin;
            }

            // Example: a 200px stave with 10px top and bottom margins, no instrument and a 3px
            // divider gives dividerY = 220, and the controls start at 223.
            if (showInstrument || showStave) {
                dividerY = staveBottom;
                staveBottom += dividerWidth;
            }

            // With nothing shown the cursor is still 0, so the controls start at the top with no
            // divider gap.
            controlContainer.layout(0, staveBottom, getMeasuredWidth(), staveBottom + controlContainer.getMeasuredHeight());
        }

        @Override
        void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
            // Sizes are taken from the specs whatever their mode.
            int usableHeight = MeasureSpec.getSize(heightMeasureSpec);
            int usableWidth = MeasureSpec.getSize(widthMeasureSpec);
            int childWidthSpecWithPadding = MeasureSpec.makeMeasureSpec(usableWidth - 2 * staveHorizontalPadding, MeasureSpec.EXACTLY);
            int childWidthSpecWithoutPadding = MeasureSpec.makeMeasureSpec(usableWidth, MeasureSpec.EXACTLY);

            MarginLayoutParams layoutParams = (MarginLayoutParams) staveView.getLayoutParams();
            int staveHeight = layoutParams.height;

            if (!showInstrument && fixedStaveHeight > 0) {
                // Stave is only view of exercise, its height can be fixed.
                staveHeight = fixedStaveHeight;
            }

            staveView.measure(childWidthSpecWithPadding, MeasureSpec.makeMeasureSpec(staveHeight, MeasureSpec.EXACTLY));

            if (showStave) {
                // A hidden stave is still measured above but takes no height from the rest.
                usableHeight = usableHeight - staveView.getMeasuredHeight() - (layoutParams.bottomMargin + layoutParams.topMargin);
            }

            if (showStave && showInstrument && instrumentView != null) {
                // Stave and instrument. Measure control container first, the instrument takes the remaining height.
                // Match parent is not allowed for the control panel.
                int controlContainerSize = ((MarginLayoutParams) controlContainer.getLayoutParams()).height;
                if (controlContainerSize == LayoutParams.WRAP_CONTENT) {
                    // Control container takes its natural height
                    controlContainer.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                } else if (controlContainerSize == LayoutParams.MATCH_PARENT) {
                    throw new IllegalStateException("ControlPanel can't be match parent.");
                } else {
                    // Control container size is fixed
                    controlContainer.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(controlContainerSize, MeasureSpec.EXACTLY));
                }

                // Remaining empty space is for keyboard
                usableHeight -= controlContainer.getMeasuredHeight() + dividerWidth;

                // Example: height 1000, stave 300 plus 20 of margins, controls 200, divider 3:
                // 1000 - 320 - 203 = 477, narrowed to int by the compound assignment. The
                // instrument's own margins are then subtracted.
                MarginLayoutParams layoutParams1 = (MarginLayoutParams) instrumentView.getLayoutParams();
                usableHeight -= layoutParams1.bottomMargin + layoutParams1.topMargin;
                instrumentView.measure(childWidthSpecWithoutPadding, MeasureSpec.makeMeasureSpec(usableHeight, MeasureSpec.EXACTLY));
            } else {
                // Stave only, instrument only or neither
                if (instrumentView != null) {
                    layoutParams = (MarginLayoutParams) instrumentView.getLayoutParams();
                    // Integer division of the full height, not the remaining height, so 900 gives
                    // 300. The instrument is measured here even when hidden.
                    int instrumentHeight = MeasureSpec.getSize(heightMeasureSpec) / 3;
                    instrumentView.measure(childWidthSpecWithoutPadding, MeasureSpec.makeMeasureSpec(instrumentHeight, MeasureSpec.EXACTLY));
                }

                // Instrument only: its height and margins are removed. Stave only: the divider is
                // removed. With neither shown, the controls get the full height.
                if (showInstrument && instrumentView != null) {
                    // Instrument only
                    usableHeight = usableHeight - instrumentView.getMeasuredHeight() - (layoutParams.bottomMargin + layoutParams.topMargin);
                } else if (showStave) {
                    // Stave only
                    usableHeight -= dividerWidth;
                }

                // The control container is measured EXACTLY to whatever height is left.
                controlContainer.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(usableHeight, MeasureSpec.EXACTLY));
            }
        }

        @Override
        void drawDivider(Canvas canvas) {
            // With no content shown, nothing is painted and the controls cover the view.
            if (!showInstrument && !showStave) {
                return;
            }

            // Fills the content area from the top down to the divider, then draws the divider band
            // below it.
            canvas.drawRect(0f, 0f, getMeasuredWidth(), dividerY, backgroundPaint);
            canvas.drawRect(0f, dividerY, getMeasuredWidth(), dividerY + dividerWidth, dividerPaint);
        }
    }

    private final class RightLayout extends LayoutStrategy {
        /**
         * Left edge of the vertical divider, written by layoutChildren.
         */
        float dividerX;

        @Override
        void layoutChildren(boolean changed, int l, int t, int r, int b) {
            // The controls take the whole view, and dividerX keeps its previous value.
            if (!showInstrument && !showStave) {
                controlContainer.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
                return;
            }
            // Example: width 1000, controls 300, divider 3 gives dividerX = 697 after truncation,
            // and the controls span 700 to 1000.
            dividerX = (int) (getMeasuredWidth() - controlContainer.getMeasuredWidth() - dividerWidth);
            controlContainer.layout(
                    getMeasuredWidth() - controlContainer.getMeasuredWidth(), 0,
                    getMeasuredWidth(), getMeasuredHeight()
            );

            // The stave's right edge sits staveHorizontalPadding to the left of the divider.
            int staveRight = (int) dividerX - staveHorizontalPadding;
            // Both shown: stave at the top, instrument below it at x 0 with its measured width.
            if (showStave && showInstrument && instrumentView != null) {
                int staveBottom = 0;
                MarginLayoutParams layoutParams = (MarginLayoutParams) staveView.getLayoutParams();

                int childTop = staveBottom + layoutParams.topMargin;
                staveView.layout(staveHorizontalPadding, childTop, staveRight, childTop + staveView.getMeasuredHeight());

                // Compute bottom for next view;
                childTop += staveView.getMeasuredHeight();
                staveBottom = childTop + layoutParams.bottomMargin;

                layoutParams = (MarginLayoutParams) instrumentView.getLayoutParams();

                childTop = staveBottom + layoutParams.topMargin;
                instrumentView.layout(0, childTop, instrumentView.getMeasuredWidth(), childTop + instrumentView.getMeasuredHeight());
            }
            else if (showInstrument && instrumentView != null) {
                int staveBottom = 0;
                // The instrument alone is centred vertically; a height of 800 with a 300px
                // instrument puts its top at 250.
                int childTop = ((getMeasuredHeight() - staveBottom) / 2) - instrumentView.getMeasuredHeight() / 2 + staveBottom;
                instrumentView.layout(0, childTop, instrumentView.getMeasuredWidth(), childTop + instrumentView.getMeasuredHeight());
            }
            else {
                // Reached only for stave-only, because the case with neither shown returned above.
                int staveBottom = 0;
                int childTop = ((getMeasuredHeight() - staveBottom) / 2) - staveView.getMeasuredHeight() / 2 + staveBottom;
                staveView.layout(staveHorizontalPadding, childTop, staveRight, childTop + staveView.getMeasuredHeight());
            }
        }

        @Override
        void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
            int usableHeight = MeasureSpec.getSize(heightMeasureSpec);

            // Controls alone get the incoming width spec and an exact full height.
            if (!showStave && !showInstrument) {
                controlContainer.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(usableHeight, MeasureSpec.EXACTLY));
                return;
            }

            int usableWidth = MeasureSpec.getSize(widthMeasureSpec);

            // The control container's layout width is used as an EXACTLY size, and the space left
            // after it and the divider goes to the content.
            int controlContainerSize = ((MarginLayoutParams) controlContainer.getLayoutParams()).width;
            controlContainer.measure(
                    MeasureSpec.makeMeasureSpec(controlContainerSize, MeasureSpec.EXACTLY),
                    heightMeasureSpec
            );
            // Example: 1000 - (300 + 3.0) leaves 697 after the narrowing conversion.
            usableWidth -= (controlContainer.getMeasuredWidth() + dividerWidth);

            int childWidthSpecWithoutPadding = MeasureSpec.makeMeasureSpec(usableWidth, MeasureSpec.EXACTLY);
            int childWidthSpecWithPadding = MeasureSpec.makeMeasureSpec(usableWidth - 2 * staveHorizontalPadding, MeasureSpec.EXACTLY);

            MarginLayoutParams layoutParams = (MarginLayoutParams) staveView.getLayoutParams();
            int staveHeight = layoutParams.height;

            if (!showInstrument && fixedStaveHeight > 0) {
                // Stave is only view of exercise, its height can be fixed.
                staveHeight = fixedStaveHeight;
            }

            staveView.measure(childWidthSpecWithPadding, MeasureSpec.makeMeasureSpec(staveHeight, MeasureSpec.EXACTLY));

            if (showStave) {
                usableHeight = usableHeight - staveView.getMeasuredHeight() - (layoutParams.bottomMargin + layoutParams.topMargin);
            }

            // With the stave shown, the instrument gets the height remaining below it; otherwise
            // it uses its own layout height.
            if (instrumentView != null) {
                layoutParams = (MarginLayoutParams) instrumentView.getLayoutParams();
                int h = showStave ? usableHeight : layoutParams.height;
                instrumentView.measure(childWidthSpecWithoutPadding, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }
        }

        @Override
        void drawDivider(Canvas canvas) {
            if (!showInstrument && !showStave) {
                return;
            }

            // Fills the content area left of the divider, then draws the vertical divider band.
            canvas.drawRect(0f, 0f, dividerX, getMeasuredHeight(), backgroundPaint);
            canvas.drawRect(dividerX, 0f, dividerX + dividerWidth, getMeasuredHeight(), dividerPaint);
        }
    }

    /**
     * Attribute 0 is read as a ControlPosition ordinal with BOTTOM as the default. An ordinal
     * outside the enum throws ArrayIndexOutOfBoundsException here.
     */
    public AlleVikExerciseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        int backgroundColor;
        int lineColor;

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.AlleVikExerciseLayout);
        try {
            int ordinal = ta.getInteger(0, ControlPosition.BOTTOM.ordinal());
            controlPosition = ControlPosition.values()[ordinal];
            // The strategy is built as soon as the position is known, inside the try so the array
            // is still recycled on failure.
            updateLayoutStrategy();

            staveHorizontalPadding = ta.getDimensionPixelSize(2, 0);
            fixedStaveHeight = ta.getDimensionPixelSize(6, -1);
            showStave = ta.getBoolean(5, true);
            showInstrument = ta.getBoolean(4, true);
            backgroundColor = ta.getColor(3, Color.GRAY);
            lineColor = ta.getColor(1, Color.WHITE);
        } finally {
            // The finally block returns the TypedArray even if reading an attribute throws.
            ta.recycle();
        }

        dividerWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics());

        dividerPaint = new Paint();
        dividerPaint.setColor(lineColor);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);

        // ViewGroups skip onDraw by default; clearing the flag lets the strategy paint the
        // background and divider.
        setWillNotDraw(false);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Returns the params unchanged. The strategies cast children's params to MarginLayoutParams,
     * so plain LayoutParams would throw ClassCastException during measure or layout.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutStrategy.drawDivider(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stave and control container are used without null checks in measure and layout, so both
        // ids must be present among the children.
        staveView = findViewById(R.id.stave_view);
        instrumentView = findViewById(R.id.instrument_view);
        controlContainer = findViewById(R.id.exercise_control_container);

        // A missing instrument forces showInstrument off, so both strategies lay out as if it were
        // hidden.
        if (instrumentView == null) {
            showInstrument = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutStrategy.layoutChildren(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this view's own measured size first; layoutChildren later reads it
        // through getMeasuredWidth and getMeasuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        layoutStrategy.measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Does nothing without an instrument or when the value is unchanged. Otherwise it toggles
     * VISIBLE or GONE and requests layout so the strategy re-splits the space.
     */
    public void setShowInstrument(boolean showInstrument) {
        if (instrumentView == null) {
            return;
        }
        if (this.showInstrument == showInstrument) {
            return;
        }

        this.showInstrument = showInstrument;
        instrumentView.setVisibility(this.showInstrument ? VISIBLE : GONE);
        requestLayout();
    }

    /**
     * Unlike setShowInstrument, this has no null guard, so it depends on the stave having been
     * found in onFinishInflate.
     */
    public void setShowStave(boolean showStave) {
        if (this.showStave == showStave) {
            return;
        }

        this.showStave = showStave;
        staveView.setVisibility(this.showStave ? VISIBLE : GONE);
        requestLayout();
    }

    /**
     * Called only from the constructor, so the control position is fixed for the life of the view.
     */
    private void updateLayoutStrategy() {
        switch (controlPosition) {
            case BOTTOM:
                layoutStrategy = new BottomLayout();
                break;
            case RIGHT:
                layoutStrategy = new RightLayout();
                break;
        }
    }

    /**
     * The declaration order matters, because attribute 0 is read as an ordinal into values().
     */
    public enum ControlPosition {
        BOTTOM, RIGHT
    }
}
