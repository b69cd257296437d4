/*
 * Keeps padding values and the measured size for a virtual layout, and measures its children
 * through the measurer of the ConstraintWidgetRoot that is its parent. Padding setters store raw
 * values, and some also overwrite the resolved left and right padding; resolvePadding later picks
 * left and right from two of the raw values by layout direction. measureChild and measureChildren
 * fill one shared Measure object, pass it to the measurer and copy the results back onto the
 * widget, so the parent must be a ConstraintWidgetRoot with a measurer before any child is sized.
 */
package widget.constraint;

import java.util.HashSet;

import analyzer.BasicMeasure;

public abstract class ConstraintLayoutBase extends VirtualLayout {
    // Padding
    private int paddingStart = 0;
    private int paddingTop = 0;
    private int paddingEnd = 0;
    private int paddingBottom = 0;
    private int paddingAll = 0;
    private int paddingVertical = 0;
    private int resolvedPaddingLeft = 0;
    private int resolvedPaddingRight = 0;

    private boolean dirty = false;

    // Measurements
    private int measuredWidth = 0;
    private int measuredHeight = 0;

    protected BasicMeasure.Measure measureResult = new BasicMeasure.Measure();
    /**
     * measureChild fetches this lazily and keeps it; measureChildren looks the measurer up again
     * on every call instead.
     */
    BasicMeasure.Measurer solver = null;

    public int getResolvedPaddingLeft() {
        return resolvedPaddingLeft;
    }

    public int getResolvedPaddingRight() {
        return resolvedPaddingRight;
    }

    public int getPaddingStart() {
        return paddingStart;
    }

    public abstract void layoutChildren(int startPadding, int topPadding, int right, int bottom);

    protected void measureChild(ConstraintWidget widget, ConstraintWidget.DimensionBehaviour widthBehavior, int width, ConstraintWidget.DimensionBehaviour heightBehavior, int height) {
        // Casting the parent assumes it is a ConstraintWidgetRoot; without a parent or a measurer
        // the widget keeps its old size.
        if (solver == null && getParent() != null) {
            solver = ((ConstraintWidgetRoot) getParent()).getMeasurer();
        }
        if (solver == null) {
            return;
        }
        // measureResult is reused for every call, so it holds only the latest widget's results.
        BasicMeasure.Measure measure = measureResult;
        measure.horizontalBehavior = widthBehavior;
        measure.verticalBehavior = heightBehavior;
        measure.horizontalDimension = width;
        measure.verticalDimension = height;
        solver.measure(widget, measure);
        widget.setWidth(measureResult.measuredWidth);
        widget.setHeight(measureResult.measuredHeight);
        widget.setBaselineDistance(measureResult.measuredBaseline);
        widget.setHasBaseline(measureResult.measuredHasBaseline);
    }

    protected boolean measureChildren() {
        ConstraintWidget root = this.parent;
        BasicMeasure.Measurer measurer;
        if (root != null) {
            measurer = ((ConstraintWidgetRoot) root).getMeasurer();
        } else {
            measurer = null;
        }
        if (measurer == null) {
            return false;
        }
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget child = children[i];
            // Null slots and helper widgets are skipped.
            if (child != null && !(child instanceof HelperWidget)) {
                ConstraintWidget.DimensionBehaviour widthBehavior = child.getDimensionBehaviour(0);
                ConstraintWidget.DimensionBehaviour heightBehavior = child.getDimensionBehaviour(1);
                // A child is skipped only when both dimensions are MATCH_CONSTRAINT and neither
                // default is 1. Otherwise each MATCH_CONSTRAINT side is measured as WRAP_CONTENT;
                // e.g. a MATCH_CONSTRAINT width with default 0 beside a fixed height is measured
                // by wrapping its content.
                if (widthBehavior != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || child.matchConstraintDefaultWidth == 1 || heightBehavior != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || child.matchConstraintDefaultHeight == 1) {
                    if (widthBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                        widthBehavior = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                    }
                    if (heightBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                        heightBehavior = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                    }
                    BasicMeasure.Measure measure = measureResult;
                    measure.horizontalBehavior = widthBehavior;
                    measure.verticalBehavior = heightBehavior;
                    // The child's current size goes in as the suggested dimension.
                    measure.horizontalDimension = child.getWidth();
                    measureResult.verticalDimension = child.getHeight();
                    measurer.measure(child, measureResult);
                    child.setWidth(measureResult.measuredWidth);
                    child.setHeight(measureResult.measuredHeight);
                    child.setBaselineDistance(measureResult.measuredBaseline);
                    child.setHasBaseline(measureResult.measuredHasBaseline);
                }
            }
        }
        // True means a measurer existed, not that any child was measured.
        return true;
    }

    public boolean isDirty() {
        return dirty;
    }

    protected void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setMeasuredDimension(int width, int height) {
        measuredWidth = width;
        measuredHeight = height;
    }

    public void setPadding(int padding) {
        // Sets the six raw values but leaves the resolved left and right padding unchanged until
        // resolvePadding or another setter writes them.
        paddingStart = paddingEnd = paddingTop = paddingBottom = padding;
        paddingAll = paddingVertical = padding;
    }

    public void setPaddingTop(int padding) {
        paddingTop = padding;
    }

    public void setPaddingVertical(int padding) {
        paddingVertical = padding;
    }

    public void setPaddingEnd(int padding) {
        paddingEnd = padding;
        resolvedPaddingLeft = padding;
    }

    public void setPaddingBottom(int padding) {
        paddingBottom = padding;
        resolvedPaddingRight = padding;
    }

    public void setPaddingAll(int padding) {
        paddingAll = padding;
        resolvedPaddingLeft = padding;
        resolvedPaddingRight = padding;
    }

    public void setPaddingStart(int padding) {
        paddingStart = padding;
    }

    @Override
    public void applyRootConstraints(ConstraintWidgetRoot widgetRoot) {
        // Ignores the root and only marks every non-null child invalid.
        invalidateChildren();
    }

    public void resolvePadding(boolean isRtl) {
        // When both values are 0, the resolved padding keeps whatever the setters last stored.
        // Example: paddingAll 8 and paddingVertical 4 give left 8 and right 4 from left to right,
        // and left 4 and right 8 from right to left.
        if (paddingAll > 0 || paddingVertical > 0) {
            if (isRtl) {
                resolvedPaddingLeft = paddingVertical;
                resolvedPaddingRight = paddingAll;
            } else {
                resolvedPaddingLeft = paddingAll;
                resolvedPaddingRight = paddingVertical;
            }
        }
    }

    public void invalidateChildren() {
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget child = children[i];
            if (child != null) {
                child.invalidate(true);
            }
        }
    }

    /**
     * Only the first childCount slots are checked, and the method returns at the first slot found
     * in the set.
     */
    public boolean containsAnyChild(HashSet widgets) {
        for (int i = 0; i < childCount; i++) {
            if (widgets.contains(children[i])) {
                return true;
            }
        }
        return false;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getPaddingTop() {
        return paddingTop;
    }
}
