/*
 * Holds one recorded answer: the unit that was asked, the unit given as the answer, a category id
 * and whether the answer was correct. The nested UnitWithOrder describes each unit by id, name and
 * position. Both classes are immutable value objects whose equals and hashCode cover every field.
 * Two records with the same category, units and outcome are therefore interchangeable in sets and
 * map keys. The question unit is required, but the answer unit may be null, and equality and
 * hashing both allow for that.
 */
package app.course;

import kotlin.jvm.internal.Intrinsics;

public final class AnswerStatistics {
    /**
     * Has no getter, yet it takes part in equals, hashCode and toString. Records that differ only
     * by category are therefore distinct.
     */
    private final int categoryId;
    private final UnitWithOrder questionUnit;
    private final UnitWithOrder answerUnit;
    private final boolean isCorrect;

    public AnswerStatistics(int categoryId, UnitWithOrder questionUnit, UnitWithOrder answerUnit, boolean isCorrect) {
        // Only the question unit is checked, and a null one is rejected with an exception here.
        // answerUnit is stored unchecked and may be null.
        Intrinsics.checkNotNullParameter(questionUnit, "questionUnit");

        this.categoryId = categoryId;
        this.questionUnit = questionUnit;
        this.answerUnit = answerUnit;
        this.isCorrect = isCorrect;
    }

    public final UnitWithOrder getAnswerUnit() {
        return answerUnit;
    }

    public final UnitWithOrder getQuestionUnit() {
        return questionUnit;
    }

    public final boolean isCorrect() {
        return isCorrect;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof AnswerStatistics)) {
            return false;
        }

        AnswerStatistics that = (AnswerStatistics) other;

        // Fields are compared in declaration order, and the cheap primitive check runs before the
        // object comparisons.
        if (categoryId != that.categoryId) {
            return false;
        }

        // Intrinsics.areEqual is a null-safe equals, so a null answerUnit on both sides still
        // counts as equal below.
        if (!Intrinsics.areEqual(questionUnit, that.questionUnit)) {
            return false;
        }

        if (!Intrinsics.areEqual(answerUnit, that.answerUnit)) {
            return false;
        }

        return isCorrect == that.isCorrect;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(categoryId);
        result = 31 * result + questionUnit.hashCode();
        // A null answer unit contributes 0, which keeps hashCode consistent with the null-tolerant
        // equals.
        result = 31 * result + (answerUnit == null ? 0 : answerUnit.hashCode());
        return 31 * result + Boolean.hashCode(isCorrect);
    }

    @Override
    public String toString() {
        int categoryId = this.categoryId;
        AnswerStatistics.UnitWithOrder questionUnit = this.questionUnit;
        AnswerStatistics.UnitWithOrder answerUnit = this.answerUnit;
        boolean isCorrect = this.isCorrect;

        return "AnswerStatisticsWithUnitsOrdered(categoryId=" + categoryId + ", questionUnit=" + questionUnit + ", answerUnit=" + answerUnit + ", isCorrect=" + isCorrect + ")";
    }

    /**
     * A unit identified by id, a required name and an order. All three must match for equality, so
     * the same id at two different positions gives two unequal units.
     */
    public static final class UnitWithOrder {
        private final long id;
        private final String name;
        private final int order;

        public UnitWithOrder(long id, String name, int order) {
            Intrinsics.checkNotNullParameter(name, "name");

            this.id = id;
            this.name = name;
            this.order = order;
        }

        public final long getId() {
            return id;
        }

        public final String getName() {
            return name;
        }

        public final int getOrder() {
            return order;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof UnitWithOrder)) {
                return false;
            }

            UnitWithOrder that = (UnitWithOrder) other;

            if (id != that.id) {
                return false;
            }

            if (!Intrinsics.areEqual(name, that.name)) {
                return false;
            }

            return order == that.order;
        }

        @Override
        public int hashCode() {
            // Long.hashCode folds the upper and lower 32 bits together with XOR. For id 5 this
            // gives 5, and each later field is mixed in as 31 * result + fieldHash.
            int result = Long.hashCode(id);
            result = 31 * result + name.hashCode();
            return 31 * result + Integer.hashCode(order);
        }

        @Override
        public String toString() {
            long id = this.id;
            String name = this.name;
            int order = this.order;

            return "UnitWithOrderDto(id=" + id + ", name=" + name + ", order=" + order + ")";
        }
    }
}
