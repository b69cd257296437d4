/*
 * Renders a goal card's state onto a GoalDisplay. bindGoal is the entry point. A GoalLoading
 * placeholder resets the display to zero progress and dashes. A loaded Goal sets its progress,
 * icon, label resource and value text according to its GoalType.
 */
package goalview;

import app.dashboard.DrawableResources;
import app.dashboard.StringResources;

import app.home.cards.Goal;
import app.home.cards.GoalBase;
import app.home.cards.GoalLoading;
import app.home.cards.GoalType;

import java.util.Arrays;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.math.MathKt;

public abstract class GoalBinder {

    /**
     * Bit 2 of mask stands for the animate argument. When it is set, the passed value is ignored
     * and false is used, so callers that omit it get an unanimated bind.
     */
    public static void bindGoal$default(GoalDisplay goalDisplay, GoalBase goalBase, boolean animate, int mask, Object marker) {
        if ((mask & 2) != 0) {
            animate = false;
        }
        bindGoal(goalDisplay, goalBase, animate);
    }

    private static final void applyGoal(GoalDisplay goalDisplay, boolean animate, Goal goal) {
        // Animated binds go through setPercent and plain binds through setProgress, and both
        // receive the same percent.
        if (animate) {
            goalDisplay.setPercent(goal.getPercent());
        } else {
            goalDisplay.setProgress(goal.getPercent());
        }
        GoalType type = goal.getType();
        switch (type) {
            case Time: {
                goalDisplay.setIconResource(DrawableResources.icGoalTime);
                // value is in milliseconds; shown in seconds below a minute, else in minutes
                int seconds = MathKt.roundToInt(((double) goal.getValue()) / ((double) 1000));
                // Seconds are rounded before the minute check, so 59,600 ms rounds to 60 and is
                // shown as minutes (1.0) rather than as 59 or 60 seconds.
                if (seconds < 60) {
                    goalDisplay.setGoalName(StringResources.goalSeconds);
                    goalDisplay.setGoalValue(String.valueOf(seconds));
                    return;
                }
                goalDisplay.setGoalName(StringResources.goalMinutes);
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                // Minutes come from the rounded seconds, with one decimal in the device locale.
                // For example, 150,499 ms rounds to 150 s and shows as 2.5, or as 2,5 where the
                // locale uses a decimal comma.
                String format = String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(((double) seconds) / ((double) 60))}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                goalDisplay.setGoalValue(format);
                return;
            }
            case Points:
                goalDisplay.setGoalName(StringResources.goalPoints);
                goalDisplay.setIconResource(DrawableResources.icGoalPoints);
                goalDisplay.setGoalValue(String.valueOf(goal.getValue()));
                return;
            case Exercises:
                goalDisplay.setGoalName(StringResources.goalExercises);
                goalDisplay.setIconResource(DrawableResources.icGoalExercises);
                goalDisplay.setGoalValue(String.valueOf(goal.getValue()));
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Any GoalBase that is neither GoalLoading nor Goal throws NoWhenBranchMatchedException
     * instead of leaving the display unchanged.
     */
    public static final void bindGoal(GoalDisplay goalDisplay, GoalBase goal, boolean animate) {
        Intrinsics.checkNotNullParameter(goalDisplay, "<this>");
        Intrinsics.checkNotNullParameter(goal, "goal");
        if (goal instanceof GoalLoading) {
            clearGoal(goalDisplay);
        } else if (goal instanceof Goal) {
            applyGoal(goalDisplay, animate, (Goal) goal);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Resets only progress, name and value text; the icon keeps whatever resource was last set on
     * the display.
     */
    private static final void clearGoal(GoalDisplay goalDisplay) {
        goalDisplay.setProgress(0);
        goalDisplay.setGoalName("--");
        goalDisplay.setGoalValue("--");
    }
}
