/*
 * Turns a statistics snapshot into a single weakest-units card. It sorts the global per-unit
 * entries by accuracy and keeps at most six below 50 percent. Course units for those ids and for
 * all known unit ids are fetched through the local data source and matched back by long id. Known
 * units are ordered by course position while weak units keep their accuracy order, and each
 * category with recorded answers adds its accuracy.
 */
package stats

import android.content.Context
import app.course.model.CourseUnitDto
import app.data.source.LocalDataSource
import app.di2.AppComponentFactory
import app.stats4.StatisticUnit
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnitType

internal class WeakestUnitsSource(
    context: Context,
    private val unitType: StatisticsUnitType
) : StatsStep {

    private val masteryRepository: LocalDataSource =
        AppComponentFactory.instance.createComponent(context).localDataSource()

    override suspend fun execute(snapshot: StatsSnapshot): List<CardModel> {
        /*
         * Part 1: Take 6 worst and total weak units.
         */

        val entries = snapshot.globalStats.sortedUnits
        // The sort is ascending, so the lowest accuracy comes first. The filter runs before
        // take(6), e.g. accuracies 10, 40 and 55 yield 10 and 40.
        val sortedEntries = entries.sortedWith(SuccessRateComparator())
        val weakestUnits = sortedEntries
            .filter { it.accuracyPercent < 50 } // only units answered correctly less than half the time
            .take(6)
        val weakestUnitIds = weakestUnits.map { it.key as EntityId }

        val knownUnitIds = snapshot.knownUnitIds

        // Weak ids may also be known ids, so the list can contain duplicates. associateBy keeps
        // the last unit returned for each id.
        val idsToLoadEntities = knownUnitIds.toList() + weakestUnitIds
        val units = masteryRepository.saveAll(idsToLoadEntities)

        val mappedUnits = units
            .associateBy { it.unitId.longValue }

        val knownUnits = knownUnitIds
            .map { it.longValue }
            .mapNotNull { mappedUnits[it] }
            .sortedWith(UnitOrderComparator())

        // Ids with no returned unit are dropped, so this list can be shorter than the weak id
        // list.
        val weakUnits = weakestUnitIds
            .mapNotNull { mappedUnits[it.longValue] }


        /*
         * Part 2: Take daily statistics per category.
         */

        val globalDailyStats = snapshot.categoryEntries
            .filter { !it.stats.isEmpty }
            .map {
                WeakestUnitsCardModel.CategoryInfo(it.category, it.stats.accuracy)
            }

        return listOf(
            WeakestUnitsCardModel(
                weakUnits,
                knownUnits,
                unitType,
                globalDailyStats
            )
        )
    }

    internal class SuccessRateComparator : Comparator<StatisticUnit> {
        override fun compare(o1: StatisticUnit, o2: StatisticUnit): Int {
            return compareValues(
                o1.accuracyPercent,
                o2.accuracyPercent
            )
        }

    }

    internal class UnitOrderComparator : Comparator<CourseUnitDto> {
        override fun compare(unit1: CourseUnitDto, unit2: CourseUnitDto): Int {
            return compareValues(
                unit1.position,
                unit2.position
            )
        }
    }

}
