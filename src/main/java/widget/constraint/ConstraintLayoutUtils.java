/*
 * Static helpers for the constraint solver: a bit test for flag values, and a step that fixes
 * MATCH_PARENT children to their parent's edges with equalities in the LinearSystem.
 */
package widget.constraint;

import solver.LinearSystem;

public abstract class ConstraintLayoutUtils {
    static boolean[] flagStates = new boolean[3];

    public static final boolean hasFlag(int value, int expected) {
        // True only when every bit of expected is set in value: 6 with 2 gives true, while 6 with
        // 3 gives false because 6 & 3 is 2; an expected of 0 is always true.
        return (value & expected) == expected;
    }


    static void applyMatchParentConstraints(ConstraintWidgetRoot widget, LinearSystem solver, ConstraintWidget child) {
        // Both resolutions are reset to -1 first and set to 2 only on an axis this method pins.
        child.horizontalResolution = -1;
        child.verticalResolution = -1;
        // An axis is pinned only when the parent does not wrap its content there; e.g. a parent
        // width of 300 with margins 10 and 20 fixes left at 10 and right at 280.
        if (widget.dimensionBehaviours[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && child.dimensionBehaviours[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int padding = child.leftAnchor.margin;
            int xOffset = widget.getWidth() - child.rightAnchor.margin;

            child.leftAnchor.solverVariable = solver.createObjectVariable(child.leftAnchor);
            child.rightAnchor.solverVariable = solver.createObjectVariable(child.rightAnchor);
            solver.addEquality(child.leftAnchor.solverVariable, padding);
            solver.addEquality(child.rightAnchor.solverVariable, xOffset);

            child.horizontalResolution = 2;
            child.setHorizontalDimension(padding, xOffset);
        }
        if (widget.dimensionBehaviours[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && child.dimensionBehaviours[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int padding = child.topAnchor.margin;
            int xOffset = widget.getHeight() - child.bottomAnchor.margin;

            child.topAnchor.solverVariable = solver.createObjectVariable(child.topAnchor);
            child.bottomAnchor.solverVariable = solver.createObjectVariable(child.bottomAnchor);
            solver.addEquality(child.topAnchor.solverVariable, padding);
            solver.addEquality(child.bottomAnchor.solverVariable, xOffset);

            // 8 is the "gone" visibility value
            if (child.baselineDistance > 0 || child.getVisibility() == 8) {
                // The baseline is fixed at baselineDistance below the pinned top edge.
                child.baselineAnchor.solverVariable = solver.createObjectVariable(child.baselineAnchor);
                solver.addEquality(child.baselineAnchor.solverVariable, padding + child.baselineDistance);
            }

            child.verticalResolution = 2;
            child.setVerticalDimension(padding, xOffset);
        }
    }
}
