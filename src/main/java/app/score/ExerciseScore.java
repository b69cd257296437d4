/*
 * Immutable result of one exercise run, the type ScoreStorage.saveScore accepts. It holds the
 * exercise and category, correct answers and total, points, a countPoints flag, a session id,
 * accumulated time, a new-high-score flag and a completion fact id. exerciseId must not be null,
 * while sessionId and completionFactId may be. All ten fields decide equals and hashCode, so two
 * results that differ only in session or elapsed time are distinct.
 */
package app.score;

import kotlin.jvm.internal.Intrinsics;

import com.obraria.musiciankit.model.EntityId;

public final class ExerciseScore {

    private final EntityId completionFactId;
    private final EntityId exerciseId;
    private final boolean newHighScore;
    private final int categoryId;
    private final int correctAnswers;
    private final int points;
    private final String sessionId;
    private final int total;
    private final long totalAccumulatedTime;
    private final boolean countPoints;

    /**
     * Ten positional arguments sit next to others of the same type, such as categoryId and
     * correctAnswers or points and total. Swapping them compiles without complaint, so callers
     * must match this order exactly.
     */
    public ExerciseScore(EntityId exerciseId, int categoryId, int correctAnswers, boolean countPoints, String sessionId, long totalAccumulatedTime, int points, int total, boolean newHighScore, EntityId completionFactId) {
        Intrinsics.checkNotNullParameter(exerciseId, "exerciseId");
        this.exerciseId = exerciseId;
        this.categoryId = categoryId;
        this.correctAnswers = correctAnswers;
        this.countPoints = countPoints;
        this.sessionId = sessionId;
        this.totalAccumulatedTime = totalAccumulatedTime;
        this.points = points;
        this.total = total;
        this.newHighScore = newHighScore;
        this.completionFactId = completionFactId;
    }

    public final int getCategoryId() {
        return this.categoryId;
    }

    public final EntityId getCompletionFactId() {
        return this.completionFactId;
    }

    public final int getCorrectAnswers() {
        return this.correctAnswers;
    }

    public final EntityId getExerciseId() {
        return this.exerciseId;
    }

    public final int getTotal() {
        return this.total;
    }

    public final long getTotalAccumulatedTime() {
        return this.totalAccumulatedTime;
    }

    public final boolean isCountPoints() {
        return this.countPoints;
    }

    public final boolean isNewHighScore() {
        return this.newHighScore;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExerciseScore)) {
            return false;
        }
        ExerciseScore other = (ExerciseScore) obj;
        // Intrinsics.areEqual compares the nullable fields without throwing: two null session ids
        // are equal, while a null id and a non-null id are not.
        return Intrinsics.areEqual(this.exerciseId, other.exerciseId)
                && this.categoryId == other.categoryId
                && this.correctAnswers == other.correctAnswers
                && this.countPoints == other.countPoints
                && Intrinsics.areEqual(this.sessionId, other.sessionId)
                && this.totalAccumulatedTime == other.totalAccumulatedTime
                && this.points == other.points
                && this.total == other.total
                && this.newHighScore == other.newHighScore
                && Intrinsics.areEqual(this.completionFactId, other.completionFactId);
    }

    public int hashCode() {
        int result = this.exerciseId.hashCode();
        result = (result * 31) + Integer.hashCode(this.categoryId);
        result = (result * 31) + Integer.hashCode(this.correctAnswers);
        // Boolean.hashCode yields 1231 for true and 1237 for false, so each of the two flags
        // changes the hash.
        result = (result * 31) + Boolean.hashCode(this.countPoints);
        // A null sessionId contributes 0 instead of throwing; completionFactId is handled the same
        // way below.
        result = (result * 31) + (this.sessionId == null ? 0 : this.sessionId.hashCode());
        result = (result * 31) + Long.hashCode(this.totalAccumulatedTime);
        result = (result * 31) + Integer.hashCode(this.points);
        result = (result * 31) + Integer.hashCode(this.total);
        result = (result * 31) + Boolean.hashCode(this.newHighScore);
        result = (result * 31) + (this.completionFactId == null ? 0 : this.completionFactId.hashCode());
        return result;
    }

    public String toString() {
        EntityId exerciseId = this.exerciseId;
        int categoryId = this.categoryId;
        int correctAnswers = this.correctAnswers;
        boolean countPoints = this.countPoints;
        String sessionId = this.sessionId;
        long totalAccumulatedTime = this.totalAccumulatedTime;
        int points = this.points;
        int total = this.total;
        boolean newHighScore = this.newHighScore;
        EntityId completionFactId = this.completionFactId;
        // The booleans appear under the labels isCountPoints and isNewHighScore, matching their
        // getter names rather than the field names.
        return "ExerciseScore(exerciseId=" + exerciseId + ", categoryId=" + categoryId + ", correctAnswers=" + correctAnswers + ", isCountPoints=" + countPoints + ", sessionId=" + sessionId + ", totalAccumulatedTime=" + totalAccumulatedTime + ", points=" + points + ", total=" + total + ", isNewHighScore=" + newHighScore + ", completionFactId=" + completionFactId + ")";
    }
}
