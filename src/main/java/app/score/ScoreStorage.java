/*
 * Suspending storage for exercise scores: saveScore takes an ExerciseScore and fetchScore looks
 * one up by exercise id. Each returns either its result or the coroutine suspension marker, and in
 * the second case resumes the passed Continuation later. SaveScoreResult pairs a long category
 * score with a nullable completion fact id.
 */
package app.score;

import kotlin.coroutines.Continuation;

import com.obraria.musiciankit.model.EntityId;

import kotlin.jvm.internal.Intrinsics;

public interface ScoreStorage {

    Object saveScore(ExerciseScore score, Continuation continuation);
    Object fetchScore(EntityId exerciseId, Continuation continuation);

    final class SaveScoreResult {

        private final long categoryScore;
        private final EntityId completionFactId;

        public SaveScoreResult(long categoryScore, EntityId completionFactId) {
            this.categoryScore = categoryScore;
            this.completionFactId = completionFactId;
        }

        public final long getCategoryScore() {
            return this.categoryScore;
        }

        public final EntityId getCompletionFactId() {
            return this.completionFactId;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SaveScoreResult)) {
                return false;
            }
            SaveScoreResult other = (SaveScoreResult) obj;
            // areEqual treats two null completion fact ids as equal, and hashCode maps null to 0
            // to stay consistent with that.
            return this.categoryScore == other.categoryScore
                    && Intrinsics.areEqual(this.completionFactId, other.completionFactId);
        }

        public int hashCode() {
            return (Long.hashCode(this.categoryScore) * 31) + (this.completionFactId == null ? 0 : this.completionFactId.hashCode());
        }

        public String toString() {
            long categoryScore = this.categoryScore;
            EntityId completionFactId = this.completionFactId;
            return "SaveScoreResult(categoryScore=" + categoryScore + ", completionFactId=" + completionFactId + ")";
        }
    }
}
