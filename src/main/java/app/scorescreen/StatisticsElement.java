/*
 * Immutable record of one answered item: whether it was correct, plus optional question and answer
 * unit names, compared by value.
 */
package app.scorescreen;

import kotlin.jvm.internal.Intrinsics;

public final class StatisticsElement {
    private final boolean isCorrect;
    private final String answerUnitName;
    private final String questionUnitName;

    /**
     * The constructor takes the question name before the answer name, the reverse of the field
     * declaration order, so callers passing arguments by position must follow the parameter list.
     */
    public StatisticsElement(boolean isCorrect, String questionUnitName, String answerUnitName) {
        this.isCorrect = isCorrect;
        this.questionUnitName = questionUnitName;
        this.answerUnitName = answerUnitName;
    }

    public final String getAnswerUnitName() {
        return this.answerUnitName;
    }

    public final String getQuestionUnitName() {
        return this.questionUnitName;
    }

    public final boolean isCorrect() {
        return this.isCorrect;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StatisticsElement)) return false;
        StatisticsElement statisticsElement = (StatisticsElement) other;
        if (this.isCorrect != statisticsElement.isCorrect) return false;
        if (!Intrinsics.areEqual(this.questionUnitName, statisticsElement.questionUnitName)) return false;
        if (!Intrinsics.areEqual(this.answerUnitName, statisticsElement.answerUnitName)) return false;
        return true;
    }

    public int hashCode() {
        // Null names contribute 0. Example: correct true with both names null gives (1231*31 +
        // 0)*31 + 0 = 1182991.
        return (((Boolean.hashCode(this.isCorrect) * 31) + (this.questionUnitName == null ? 0 : this.questionUnitName.hashCode())) * 31) + (this.answerUnitName == null ? 0 : this.answerUnitName.hashCode());
    }

    public String toString() {
        // The label reads StatisticsElementModel rather than the class name, which matters when
        // searching logs.
        return "StatisticsElementModel(isCorrect=" + this.isCorrect + ", questionUnitName=" + this.questionUnitName + ", answerUnitName=" + this.answerUnitName + ")";
    }
}
