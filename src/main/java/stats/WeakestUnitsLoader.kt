/*
 * Loads cards for one statistics unit type by analyzing that type's categories once. It then
 * passes the same snapshot through three steps and concatenates their cards.
 */
package stats

import android.content.Context
import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnitType
import livedata.ContextViewModel

internal class WeakestUnitsLoader(
    context: Context,
    private val unitType: StatisticsUnitType
) : ContextViewModel(context) {

    private val analyzer = StatisticsAnalyzer(context)
    /**
     * The order of this list fixes the order of the cards in the result.
     */
    private val sources: List<StatsStep> = listOf(
        ProgressLevelStep(),
        WeakestUnitsSource(context, unitType),
        CategorySummaryStep()
    )

    override suspend fun load(context: Context): List<CardModel> {
        val statisticsSnapshot = analyzer.analyze(unitType.categories)
        // With an empty global tally no step runs, so no cards are produced unless answers were
        // recorded.
        return if (!statisticsSnapshot.globalStats.isEmpty) {
            val models = ArrayList<CardModel>()
            for (source in sources) {
                val cardModels = source.execute(statisticsSnapshot)
                models.addAll(cardModels)
            }
            models
        } else {
            emptyList()
        }
    }
}
