/*
 * Turns the global accuracy percent into a single card with a level from 1 to 5.
 */
package stats;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

public final class ProgressLevelStep implements StatsStep {
    private final int levelFor(int i) {
        // Exactly 100 gives 5; above 80 gives 4 (values over 100 included), above 50 gives 3,
        // above 30 gives 2, and 30 or less gives 1, so 80 maps to 3.
        return i == 100 ? 5 : i > 80 ? 4 : i > 50 ? 3 : i > 30 ? 2 : 1;
    }

    @Override
    public Object execute(StatsSnapshot statsSnapshot, Continuation continuation) {
        int accuracyPercent = statsSnapshot.getGlobalStats().getAccuracyPercent();
        return CollectionsKt.listOf(new ProgressLevelCard(accuracyPercent, levelFor(accuracyPercent)));
    }
}
