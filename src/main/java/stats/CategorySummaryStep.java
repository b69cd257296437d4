/*
 * Produces one summary card for each category in the snapshot that has recorded answers, keeping
 * the snapshot's category order.
 */
package stats;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

public final class CategorySummaryStep implements StatsStep {
    @Override
    public Object execute(StatsSnapshot statsSnapshot, Continuation continuation) {
        List<CategoryStat> categoryEntries = statsSnapshot.getCategoryEntries();
        ArrayList arrayList = new ArrayList();
        for (Object obj : categoryEntries) {
            // Categories whose statistics report isEmpty are dropped, so a snapshot with no
            // answers yields an empty list.
            if (!((CategoryStat) obj).getStats().isEmpty()) {
                arrayList.add(obj);
            }
        }
        ArrayList summaryCards = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator<CategoryStat> it = arrayList.iterator();
        while (it.hasNext()) {
            CategoryStat categoryStat = (CategoryStat) it.next();
            summaryCards.add(new CategorySummaryCard(categoryStat.getStats().getAccuracyPercent(), categoryStat.getCategory(), categoryStat.getStats().getCorrectCount(), categoryStat.getStats().getWrongCount()));
        }
        // The list is returned directly, without suspending.
        return summaryCards;
    }
}
