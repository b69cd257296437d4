/*
 * An immutable row pairing a question unit's id with its display name and ordering number, plus
 * the answer as a nullable string and a correctness flag. All five fields take part in equals and
 * hashCode, and the toString output reports every field.
 */
package statistics;

import com.obraria.musiciankit.model.EntityId;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionAnswerModelWithUnitNames {

    private final String answerUnit;

    private final boolean correct;

    private final EntityId questionUnitId;

    private final String questionUnitName;

    private final int questionUnitOrder;

    public QuestionAnswerModelWithUnitNames(EntityId questionUnitId, String questionUnitName, int questionUnitOrder, String answerUnit, boolean correct) {
        Intrinsics.checkNotNullParameter(questionUnitId, "questionUnitId");
        Intrinsics.checkNotNullParameter(questionUnitName, "questionUnitName");
        this.questionUnitId = questionUnitId;
        this.questionUnitName = questionUnitName;
        this.questionUnitOrder = questionUnitOrder;
        // answerUnit may be null, unlike the id and name, which are null-checked above.
        this.answerUnit = answerUnit;
        this.correct = correct;
    }

    public final String getAnswerUnit() {
        return this.answerUnit;
    }

    public final EntityId getQuestionUnitId() {
        return this.questionUnitId;
    }

    public final String getQuestionUnitName() {
        return this.questionUnitName;
    }

    public final int getQuestionUnitOrder() {
        return this.questionUnitOrder;
    }

    public final boolean isCorrect() {
        return this.correct;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuestionAnswerModelWithUnitNames)) {
            return false;
        }
        QuestionAnswerModelWithUnitNames questionAnswerModelWithUnitNames = (QuestionAnswerModelWithUnitNames) other;
        // Every field must match. areEqual treats two null answerUnit values as equal.
        return Intrinsics.areEqual(this.questionUnitId, questionAnswerModelWithUnitNames.questionUnitId) && Intrinsics.areEqual(this.questionUnitName, questionAnswerModelWithUnitNames.questionUnitName) && this.questionUnitOrder == questionAnswerModelWithUnitNames.questionUnitOrder && Intrinsics.areEqual(this.answerUnit, questionAnswerModelWithUnitNames.answerUnit) && this.correct == questionAnswerModelWithUnitNames.correct;
    }

    public int hashCode() {
        int iHashCode = ((((this.questionUnitId.hashCode() * 31) + this.questionUnitName.hashCode()) * 31) + Integer.hashCode(this.questionUnitOrder)) * 31;
        String str = this.answerUnit;
        // A null answer contributes 0, keeping hashCode consistent with equals for that case.
        return ((iHashCode + (str == null ? 0 : str.hashCode())) * 31) + Boolean.hashCode(this.correct);
    }

    public String toString() {
        // The correctness field is printed under the label isCorrect, matching its getter rather
        // than the field name.
        return "QuestionAnswerModelWithUnitNames(questionUnitId=" + this.questionUnitId + ", questionUnitName=" + this.questionUnitName + ", questionUnitOrder=" + this.questionUnitOrder + ", answerUnit=" + this.answerUnit + ", isCorrect=" + this.correct + ")";
    }
}
