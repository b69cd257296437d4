/*
 * Immutable daily-goal record holding a GoalType, a long target, a primary flag, a list of values
 * and a position. copy builds a changed instance. copy$default uses a bit mask to fill any
 * arguments left out by the caller from an existing goal. equals and hashCode cover all five
 * fields.
 */
package goal;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.home.cards.GoalType;

public final class DailyGoal {
    private final long goalTarget;
    private final boolean isPrimary;
    private final int position;
    private final GoalType type;
    /**
     * Stored as passed, without copying. getValues exposes it typed as List<Long>.
     */
    private final List values;

    public DailyGoal(GoalType type, long goalTarget, boolean isPrimary, List values, int position) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(values, "values");
        this.type = type;
        this.goalTarget = goalTarget;
        this.isPrimary = isPrimary;
        this.values = values;
        this.position = position;
    }

    /**
     * Each set bit in mask means "keep this goal's value": 1 for type, 2 for goalTarget, 4 for
     * isPrimary, 8 for values and 16 for position. For example, mask 30 (2+4+8+16) takes only type
     * from the arguments, giving the same goal with a new type. The last parameter is not read.
     */
    public static /* synthetic */ DailyGoal copy$default(DailyGoal dailyGoal, GoalType type, long goalTarget, boolean isPrimary, List values, int position, int mask, Object obj) {
        if ((mask & 1) != 0) {
            type = dailyGoal.type;
        }
        if ((mask & 2) != 0) {
            goalTarget = dailyGoal.goalTarget;
        }
        if ((mask & 4) != 0) {
            isPrimary = dailyGoal.isPrimary;
        }
        if ((mask & 8) != 0) {
            values = dailyGoal.values;
        }
        if ((mask & 16) != 0) {
            position = dailyGoal.position;
        }
        return dailyGoal.copy(type, goalTarget, isPrimary, values, position);
    }

    /**
     * type and values are checked for null again here, because copy can also be called directly.
     */
    public final DailyGoal copy(GoalType type, long goalTarget, boolean isPrimary, List values, int position) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(values, "values");
        return new DailyGoal(type, goalTarget, isPrimary, values, position);
    }

    public final long getGoalTarget() {
        return this.goalTarget;
    }

    public final int getPosition() {
        return this.position;
    }

    public final GoalType getType() {
        return this.type;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DailyGoal)) {
            return false;
        }
        DailyGoal dailyGoal = (DailyGoal) obj;
        // type is compared with ==, by identity. values uses list equality through
        // Intrinsics.areEqual.
        return this.type == dailyGoal.type && this.goalTarget == dailyGoal.goalTarget && this.isPrimary == dailyGoal.isPrimary && Intrinsics.areEqual(this.values, dailyGoal.values) && this.position == dailyGoal.position;
    }

    public final List<Long> getValues() {
        return this.values;
    }

    /**
     * Uses the same 31-step fold in the same field order as equals. Because values.hashCode()
     * depends on the list's contents, changing that list after storing the goal in a hash set
     * changes its hash.
     */
    public int hashCode() {
        return (((this.type.hashCode() * 31 + Long.hashCode(this.goalTarget)) * 31 + Boolean.hashCode(this.isPrimary)) * 31 + this.values.hashCode()) * 31 + Integer.hashCode(this.position);
    }

    public final boolean isPrimary() {
        return this.isPrimary;
    }

    public String toString() {
        GoalType type = this.type;
        long goalTarget = this.goalTarget;
        boolean isPrimary = this.isPrimary;
        List values = this.values;
        int position = this.position;
        StringBuilder sb = new StringBuilder("DailyGoal(type=");
        sb.append(type);
        sb.append(", goalTarget=");
        sb.append(goalTarget);
        sb.append(", isPrimary=");
        sb.append(isPrimary);
        sb.append(", values=");
        sb.append(values);
        sb.append(", position=");
        sb.append(position);
        sb.append(")");
        return sb.toString();
    }
}
