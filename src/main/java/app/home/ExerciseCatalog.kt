/*
 * Produces a flow of home-screen layout items whose score items carry progress. The layout list is
 * fetched once, when groupedFlow is initialised. Feature-access state and the scores for that
 * list's score ids are combined and reduced to an id-to-progress map. GroupedCatalogCollector
 * writes that map into the same layout items and emits the list. The bare layout is emitted before
 * any of this.
 */
package app.home

import android.content.Context
import app.core.AppComponents
import app.core.FeatureAccess as ProductInventory
import app.di2.AppComponentFactory
import app.score.FloatPair
import com.obraria.musiciankit.PromoWindows
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart

class ExerciseCatalog constructor(context: Context, private val layoutProvider: () -> List<Any>) {

    private val productInventory: AppComponents
    private val exerciseRepository = AppComponentFactory.instance.createComponent(context).scoreRepository

    init {
        this.productInventory = PromoWindows.getAppComponent(context).appComponents
    }

    /**
     * Initialisers run in declaration order, so this must stay below the init block. Above it,
     * productInventory would still be unassigned when createGroupedFlow reads it.
     */
    val groupedFlow = createGroupedFlow()

    private fun createGroupedFlow(): Flow<Any?> {
        val categories = layoutProvider()

        val listFlow =
            combine(productInventory.repository as Flow<ProductInventory>, exerciseRepository.loadScores(collectProductIds(categories)) as Flow<Map<Int, FloatPair>>) {
                    featureAccess, map ->
                    this.groupByCategoriesAndAvailableExercises(featureAccess, map)
            }

        val noStartFlow = GroupedCatalogFlow(listFlow, this, categories)

        // Emit the bare categories first, before any progress is known
        return noStartFlow.onStart { emit(categories) }
    }

    private fun applyProgress(categories: List<Any>, progressMap: Map<Int, Float?>): List<*> {
        val scoreList = categories.filterIsInstance<ScoreHomeItem>()
        scoreList.forEach {
            // Items whose score id has no entry in progressMap get null progress.
            it.setProgress(progressMap[it.getScore()])
        }
        // The same list instance is returned and mutated on every emission, so downstream sees one
        // object whose items change.
        return categories
    }

    private fun collectProductIds(categories: List<Any>): Set<Int> {
        val scoreCodes = categories.filterIsInstance<ScoreHomeItem>()
        // Score items sharing an id collapse to one id in the set.
        return scoreCodes.map { scoreItem -> scoreItem.getScore() }.toSet()
    }

    private fun groupByCategoriesAndAvailableExercises(
        featureAccess: ProductInventory,
        perspectiveMap: Map<Int, FloatPair>
    ): Map<Int, Float?> {
        // The unlocked flag picks which half of each pair is used. For id 7 mapped to (0.2, 0.8),
        // progress is 0.8 when unlocked and 0.2 otherwise.
        return perspectiveMap.map { entry ->
            entry.key to (if (featureAccess.isUnlocked(entry.key)) entry.value.second else entry.value.first)
        }.toMap()
    }

    private class GroupedCatalogFlow(
        private val containerFlow: Flow<Any?>,
        private val catalog: ExerciseCatalog,
        private val categories: List<Any>
    ) :
        Flow<Any?> {

        override suspend fun collect(collector: FlowCollector<Any?>) {
            containerFlow.collect(GroupedCatalogCollector(collector, catalog, categories))
        }

        private class GroupedCatalogCollector(private val delegate: FlowCollector<Any?>, private val catalog: ExerciseCatalog, private val categories: List<Any>) : FlowCollector<Any?> {

            override suspend fun emit(itemValue: Any?) {
                val progressMap = itemValue as Map<Int, Float?>
                val categoryList = catalog.applyProgress(categories, progressMap)
                delegate.emit(categoryList)
            }
        }
    }
}
