/*
 * Plain JUnit tests of two statistics steps fed a hand-built StatsSnapshot. CategorySummaryStep
 * must give a card only for category 0, the one with answers. ProgressLevelStep must derive its
 * level card from the global accuracy.
 */
package stats;

import static org.junit.Assert.assertEquals;

import app.stats4.AnswerStatistics;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** The summary step of the unit-type statistics: one card per category with answers, none for a category without. */
public class CategorySummaryStepTest {

    @Test
    public void categoryWithoutAnswersGetsNoCard() {
        AnswerStatistics intervals = new AnswerStatistics();
        intervals.record(3, true);
        intervals.record(3, true);
        intervals.record(5, false);
        // Four answers, three of them correct: 75 percent.
        intervals.record(7, true);
        Map<Integer, AnswerStatistics> byCategory = new HashMap<>();
        byCategory.put(0, intervals);
        // Category 2 is listed in the snapshot but has no answers, so it must get no card.
        byCategory.put(2, new AnswerStatistics());
        StatsSnapshot snapshot = new StatsSnapshot(intervals, byCategory, new int[] {0, 2}, new HashSet<>());

        List<?> cards = (List<?>) new CategorySummaryStep().execute(snapshot, null);

        assertEquals(1, cards.size());
        assertEquals(new CategorySummaryCard(75, 0, 3, 1), cards.get(0));
    }

    @Test
    public void levelFollowsGlobalAccuracy() {
        AnswerStatistics global = new AnswerStatistics();
        for (int i = 0; i < 9; i++) global.record(i, true);
        // Nine of ten correct gives the 90 expected below.
        global.record(9, false);
        StatsSnapshot snapshot = new StatsSnapshot(global, new HashMap<>(), new int[0], new HashSet<>());

        assertEquals(List.of(new ProgressLevelCard(90, 4)), new ProgressLevelStep().execute(snapshot, null));
    }
}
