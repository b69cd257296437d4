/*
 * Field-free singleton GoalBase reached through instance. equals accepts any GoalLoading and
 * hashCode is a constant, so it works as a fixed marker value.
 */
package app.home.cards;

public final class GoalLoading implements GoalBase {
    public static final GoalLoading instance = new GoalLoading();

    private GoalLoading() {}

    public final boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof GoalLoading;
    }

    public final int hashCode() {
        return -2087990633;
    }

    public final String toString() {
        return "GoalLoading";
    }
}
