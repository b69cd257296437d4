/*
 * Holds one answer record: the session it belongs to, the exercise, an optional category, optional
 * question and answer units, when it was answered, whether it was correct, the answer time and
 * auxUnit1. Fields are set only by the constructor, since the class exposes getters alone. equals,
 * hashCode and toString all walk the same ten fields in the constructor's argument order. Two
 * records are therefore equal only when every field matches, including the nullable id.
 */
package app.course2;

import kotlin.jvm.internal.Intrinsics;

public final class AnswerStatistics {
    private Long id;
    private long answerTime;
    private Long answerUnit;
    private long answeredAt;
    private Integer categoryId;
    private long exerciseId;
    private boolean isCorrect;
    private Long questionUnit;
    private long auxUnit1;
    private String sessionId;

    /**
     * sessionId is the only reference argument that is checked, and passing null throws at once.
     * id, categoryId, questionUnit and answerUnit may be null.
     */
    public AnswerStatistics(Long id, String sessionId, long exerciseId, Integer categoryId, Long questionUnit, Long answerUnit, long answeredAt, boolean isCorrect, long answerTime, long auxUnit1) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        this.id = id;
        this.sessionId = sessionId;
        this.exerciseId = exerciseId;
        this.categoryId = categoryId;
        this.questionUnit = questionUnit;
        this.answerUnit = answerUnit;
        this.answeredAt = answeredAt;
        this.isCorrect = isCorrect;
        this.answerTime = answerTime;
        this.auxUnit1 = auxUnit1;
    }

    public final long getAnswerTime() {
        return this.answerTime;
    }

    public final Long getAnswerUnit() {
        return this.answerUnit;
    }

    public final long getAnsweredAt() {
        return this.answeredAt;
    }

    public final long getAuxUnit1() {
        return this.auxUnit1;
    }

    public final Integer getCategoryId() {
        return this.categoryId;
    }

    public final long getExerciseId() {
        return this.exerciseId;
    }

    public final Long getId() {
        return this.id;
    }

    public final Long getQuestionUnit() {
        return this.questionUnit;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final boolean isCorrect() {
        return this.isCorrect;
    }

    @Override
    public String toString() {
        return "AnswerStatistics(id=" + this.id + ", sessionId=" + this.sessionId + ", exerciseId=" + this.exerciseId + ", categoryId=" + this.categoryId + ", questionUnit=" + this.questionUnit + ", answerUnit=" + this.answerUnit + ", answeredAt=" + this.answeredAt + ", isCorrect=" + this.isCorrect + ", answerTime=" + this.answerTime + ", auxUnit1=" + this.auxUnit1 + ')';
    }

    @Override
    public int hashCode() {
        Long l = this.id;
        // Uses the usual multiply-by-31 hash over the fields in constructor order, with silent int
        // wraparound. A null id contributes 0. Example with id null, sessionId "a" (hash 97) and
        // exerciseId 5: (0*31+97)*31+5 = 3012, then times 31 gives 93372 before categoryId is
        // added.
        int result = (((l == null ? 0 : Long.hashCode((long)l)) * 31 + this.sessionId.hashCode()) * 31 + Long.hashCode(this.exerciseId)) * 31;
        Integer num = this.categoryId;
        int result2 = (result + (num == null ? 0 : num.hashCode())) * 31;
        Long l1 = this.questionUnit;
        int result3 = (result2 + (l1 == null ? 0 : Long.hashCode((long)l1))) * 31;
        Long l2 = this.answerUnit;
        return ((((result3 + (l2 != null ? Long.hashCode((long)l2) : 0)) * 31 + Long.hashCode(this.answeredAt)) * 31 + Boolean.hashCode(this.isCorrect)) * 31 + Long.hashCode(this.answerTime)) * 31 + Long.hashCode(this.auxUnit1);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnswerStatistics)) {
            return false;
        }
        AnswerStatistics answerStatistics = (AnswerStatistics)obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise defers to equals, so a
        // record with a null id matches only another record with a null id.
        if (!Intrinsics.areEqual(this.id, answerStatistics.id)) return false;
        if (!Intrinsics.areEqual(this.sessionId, answerStatistics.sessionId)) return false;
        if (this.exerciseId != answerStatistics.exerciseId) return false;
        if (!Intrinsics.areEqual(this.categoryId, answerStatistics.categoryId)) return false;
        if (!Intrinsics.areEqual(this.questionUnit, answerStatistics.questionUnit)) return false;
        if (!Intrinsics.areEqual(this.answerUnit, answerStatistics.answerUnit)) return false;
        if (this.answeredAt != answerStatistics.answeredAt) return false;
        if (this.isCorrect != answerStatistics.isCorrect) return false;
        if (this.answerTime != answerStatistics.answerTime) return false;
        if (this.auxUnit1 != answerStatistics.auxUnit1) return false;
        return true;
    }
}
