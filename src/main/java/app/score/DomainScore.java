/*
 * Immutable record of one scored answer: exercise id, a userAnswered count, category id, points
 * and an answeredAt long. Only points and userAnswered have getters, while all five fields decide
 * equality, hashing and the string form.
 */
package app.score;

import kotlin.jvm.internal.Intrinsics;

import com.obraria.musiciankit.model.EntityId;

public final class DomainScore {

    private final long answeredAt;
    private final EntityId exerciseId;
    private final int userAnswered;
    private final int categoryId;
    private final int points;

    public DomainScore(EntityId exerciseId, int userAnswered, int categoryId, int points, long answeredAt) {
        // A null exerciseId is rejected with an exception, which is what lets hashCode call
        // exerciseId.hashCode() with no null guard.
        Intrinsics.checkNotNullParameter(exerciseId, "exerciseId");
        this.exerciseId = exerciseId;
        this.userAnswered = userAnswered;
        this.categoryId = categoryId;
        this.points = points;
        this.answeredAt = answeredAt;
    }

    public final int getPoints() {
        return this.points;
    }

    public final int getUserAnswered() {
        return this.userAnswered;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DomainScore)) {
            return false;
        }
        DomainScore other = (DomainScore) obj;
        // answeredAt takes part in the comparison, so two otherwise identical scores recorded at
        // different times are not equal.
        return Intrinsics.areEqual(this.exerciseId, other.exerciseId)
                && this.userAnswered == other.userAnswered
                && this.categoryId == other.categoryId
                && this.points == other.points
                && this.answeredAt == other.answeredAt;
    }

    public int hashCode() {
        // Folds the five fields with the 31 multiplier; Long.hashCode mixes both halves of
        // answeredAt.
        return (((((((this.exerciseId.hashCode() * 31) + Integer.hashCode(this.userAnswered)) * 31)
                + Integer.hashCode(this.categoryId)) * 31)
                + Integer.hashCode(this.points)) * 31)
                + Long.hashCode(this.answeredAt);
    }

    public String toString() {
        EntityId exerciseId = this.exerciseId;
        int userAnswered = this.userAnswered;
        int categoryId = this.categoryId;
        int points = this.points;
        long answeredAt = this.answeredAt;
        return "DomainScore(exerciseId=" + exerciseId + ", userAnswered=" + userAnswered + ", categoryId=" + categoryId + ", points=" + points + ", answeredAt=" + answeredAt + ")";
    }
}
