/*
 * Pairs a category number with its answer statistics. The constructor rejects null statistics but
 * stores the category int unchecked.
 */
package stats;

import kotlin.jvm.internal.Intrinsics;

import app.stats4.AnswerStatistics;

public final class CategoryStat {
    private final int category;

    private final AnswerStatistics stats;

    public CategoryStat(int category, AnswerStatistics stats) {
        Intrinsics.checkNotNullParameter(stats, "stats");
        this.category = category;
        this.stats = stats;
    }

    public final int getCategory() {
        return this.category;
    }

    public final AnswerStatistics getStats() {
        return this.stats;
    }
}
