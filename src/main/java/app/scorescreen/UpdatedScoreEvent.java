/*
 * Immutable event carrying one long score, compared and hashed by that value alone, so two events
 * with the same score are equal.
 */
package app.scorescreen;

public final class UpdatedScoreEvent {
    private final long score;

    public UpdatedScoreEvent(long score) {
        this.score = score;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UpdatedScoreEvent)) return false;
        UpdatedScoreEvent updatedScoreEvent = (UpdatedScoreEvent) other;
        if (this.score != updatedScoreEvent.score) return false;
        return true;
    }

    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits together with XOR.
        return Long.hashCode(this.score);
    }

    public String toString() {
        return "UpdatedScoreEvent(score=" + this.score + ")";
    }
}
