/*
 * Holds read-only answer statistics: global totals, statistics per category, the order in which
 * categories are reported and a set of known unit ids. getCategoryEntries walks the category array
 * and pairs each number with its statistics for the step classes.
 */
package stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import app.stats4.AnswerStatistics;
import com.obraria.musiciankit.model.EntityId;

public final class StatsSnapshot {

    private final int[] categories;

    private final AnswerStatistics globalStats;

    private final Set<EntityId> knownUnitIds;

    private final Map<Integer, AnswerStatistics> statsByCategory;

    public StatsSnapshot(AnswerStatistics globalStats, Map<Integer, AnswerStatistics> statsByCategory, int[] mCategories, Set<EntityId> knownUnitIds) {
        Intrinsics.checkNotNullParameter(globalStats, "globalStats");
        Intrinsics.checkNotNullParameter(statsByCategory, "statsByCategory");
        Intrinsics.checkNotNullParameter(mCategories, "mCategories");
        Intrinsics.checkNotNullParameter(knownUnitIds, "knownUnitIds");
        this.globalStats = globalStats;
        // The array and the set are kept as passed, not copied, so later changes by the caller
        // show through.
        this.categories = mCategories;
        this.knownUnitIds = knownUnitIds;
        // unmodifiableMap wraps the map rather than copying it, so the map cannot be changed
        // through the snapshot, but changes to the original still appear.
        Map<Integer, AnswerStatistics> unmodifiableMap = Collections.unmodifiableMap(statsByCategory);
        Intrinsics.checkNotNullExpressionValue(unmodifiableMap, "unmodifiableMap(...)");
        this.statsByCategory = unmodifiableMap;
    }

    public final List<CategoryStat> getCategoryEntries() {
        ArrayList arrayList = new ArrayList();
        for (int i : this.categories) {
            AnswerStatistics stats = this.statsByCategory.get(Integer.valueOf(i));
            // Every category in the array must have an entry in the map; a missing one makes
            // checkNotNull throw.
            Intrinsics.checkNotNull(stats);
            arrayList.add(new CategoryStat(i, stats));
        }
        return arrayList;
    }

    public final AnswerStatistics getGlobalStats() {
        return this.globalStats;
    }

    public final Set<EntityId> getKnownUnitIds() {
        return this.knownUnitIds;
    }
}
