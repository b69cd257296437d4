/*
 * An immutable value describing one answered question: the exercise, a numeric category, the
 * question unit, an optional answer unit, a timestamp and whether the answer was right. All six
 * fields take part in equals, hashCode and toString. timestamp has no getter but still affects
 * equality, so two answers differing only in time are unequal.
 */
package statistics;

import com.obraria.musiciankit.model.EntityId;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionAnswerModel {

    private final EntityId answerUnit;

    private final int category;

    private final EntityId exerciseId;

    private final boolean isCorrect;

    private final EntityId questionUnit;

    private final long timestamp;

    public QuestionAnswerModel(EntityId exerciseId, int category, EntityId questionUnit, EntityId answerUnit, long timestamp, boolean isCorrect) {
        Intrinsics.checkNotNullParameter(exerciseId, "exerciseId");
        Intrinsics.checkNotNullParameter(questionUnit, "questionUnit");
        this.exerciseId = exerciseId;
        this.category = category;
        this.questionUnit = questionUnit;
        // answerUnit is the only nullable reference here; the two required ids are null-checked
        // above.
        this.answerUnit = answerUnit;
        this.timestamp = timestamp;
        this.isCorrect = isCorrect;
    }

    public final EntityId getAnswerUnit() {
        return this.answerUnit;
    }

    public final int getCategory() {
        return this.category;
    }

    public final EntityId getExerciseId() {
        return this.exerciseId;
    }

    public final EntityId getQuestionUnit() {
        return this.questionUnit;
    }

    public final boolean isCorrect() {
        return this.isCorrect;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuestionAnswerModel)) {
            return false;
        }
        QuestionAnswerModel questionAnswerModel = (QuestionAnswerModel) other;
        // Uses Intrinsics.areEqual for the id fields, so two null answer units count as equal. The
        // primitives are compared directly, with any mismatch returning false early.
        if (!Intrinsics.areEqual(this.exerciseId, questionAnswerModel.exerciseId) || this.category != questionAnswerModel.category || !Intrinsics.areEqual(this.questionUnit, questionAnswerModel.questionUnit) || !Intrinsics.areEqual(this.answerUnit, questionAnswerModel.answerUnit) || this.timestamp != questionAnswerModel.timestamp) {
            return false;
        }
        return this.isCorrect == questionAnswerModel.isCorrect;
    }

    public int hashCode() {
        // A multiply-by-31 chain over the fields in declaration order of the constructor. A null
        // answerUnit adds 0, so equal objects still hash alike when that field is absent.
        int iHashCode = ((((this.exerciseId.hashCode() * 31) + Integer.hashCode(this.category)) * 31) + this.questionUnit.hashCode()) * 31;
        EntityId entityId = this.answerUnit;
        return ((((iHashCode + (entityId == null ? 0 : entityId.hashCode())) * 31) + Long.hashCode(this.timestamp)) * 31) + Boolean.hashCode(this.isCorrect);
    }

    public String toString() {
        return "QuestionAnswerModel(exerciseId=" + this.exerciseId + ", category=" + this.category + ", questionUnit=" + this.questionUnit + ", answerUnit=" + this.answerUnit + ", timestamp=" + this.timestamp + ", isCorrect=" + this.isCorrect + ")";
    }
}
