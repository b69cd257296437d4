/*
 * An immutable card model holding one category's success rate and its correct and incorrect
 * counts. equals and hashCode compare all four ints, so two cards with the same numbers are
 * interchangeable, and toString prints them under the name CategoryStatsSummaryCardModel.
 */
package stats;

public final class CategorySummaryCard extends CardModel {
    private final int category;
    private final int correct;
    private final int incorrect;
    private final int successRate;

    /**
     * Arguments come in the order successRate, category, correct, incorrect, which differs from
     * the field order, so swapping the first two int arguments still compiles.
     */
    public CategorySummaryCard(int successRate, int category, int correct, int incorrect) {
        super();
        this.successRate = successRate;
        this.category = category;
        this.correct = correct;
        this.incorrect = incorrect;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CategorySummaryCard)) {
            return false;
        }
        CategorySummaryCard categorySummaryCard = (CategorySummaryCard) obj;
        if (this.successRate != categorySummaryCard.successRate) {
            return false;
        }
        if (this.category != categorySummaryCard.category) {
            return false;
        }
        if (this.correct != categorySummaryCard.correct) {
            return false;
        }
        return this.incorrect == categorySummaryCard.incorrect;
    }

    public final int getCategory() {
        return this.category;
    }

    public final int getCorrect() {
        return this.correct;
    }

    public final int getIncorrect() {
        return this.incorrect;
    }

    public final int getSuccessRate() {
        return this.successRate;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals checks, in the same order, with the multiplier
        // 31, so equal cards always get equal hashes.
        return (((((Integer.hashCode(this.successRate) * 31) + Integer.hashCode(this.category)) * 31) + Integer.hashCode(this.correct)) * 31) + Integer.hashCode(this.incorrect);
    }

    @Override
    public String toString() {
        return "CategoryStatsSummaryCardModel(successRate=" + this.successRate + ", category=" + this.category + ", correct=" + this.correct + ", incorrect=" + this.incorrect + ')';
    }
}
