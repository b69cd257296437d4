/*
 * Progress toward one goal: the reached value, the target, the goal's kind and a percentage worked
 * out once at construction. Since the percentage derives from value and goal, equality and hashing
 * leave it out.
 */
package app.home.cards;

public final class Goal implements GoalBase {
    private final long value;
    private final long goal;
    private final GoalType type;
    private final int percent;

    public Goal(long value, long goal, GoalType type) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        this.value = value;
        this.goal = goal;
        this.type = type;
        // reached share of the goal in percent, capped at 100
        double share = ((double) value / goal) * 100;
        // The NaN guard is needed because roundToInt throws on NaN. Value 45 with goal 60 gives
        // 75. Value 130 with goal 100 gives 130, capped to 100. Goal 0 with value 0 gives NaN, so
        // 0. Goal 0 with value 5 gives infinity, which rounds to Int.MAX_VALUE and is capped to
        // 100. A negative value gives a negative percent, since only the upper bound is applied.
        this.percent = Double.isNaN(share) ? 0 : kotlin.ranges.RangesKt.coerceAtMost(kotlin.math.MathKt.roundToInt(share), 100);
    }

    public final int getPercent() { return this.percent; }
    public final GoalType getType() { return this.type; }
    public final long getValue() { return this.value; }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Goal)) return false;
        Goal that = (Goal) other;
        if (this.value != that.value) return false;
        if (this.goal != that.goal) return false;
        return this.type == that.type;
    }

    public final int hashCode() {
        return this.type.hashCode() + ((Long.hashCode(this.goal) + (Long.hashCode(this.value) * 31)) * 31);
    }

    public final String toString() {
        return "Goal(value=" + this.value + ", goal=" + this.goal + ", type=" + this.type + ")";
    }
}
