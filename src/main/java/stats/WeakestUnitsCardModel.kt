/*
 * Immutable card data for the weakest-units view, holding the weak units, all known units, the
 * unit type, per-category success rates and an optional saving state.
 */
package stats

import app.course.model.CourseUnitDto
import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnitType
import livedata.StatefulViewModel

data class WeakestUnitsCardModel(
    val units: List<CourseUnitDto>,
    val allUnits: List<CourseUnitDto>,
    val type: StatisticsUnitType,
    val knownCategories: List<CategoryInfo>,
    val savingState: StatefulViewModel.State? = null
) : CardModel() {

    val nonEmpty: Boolean = units.isNotEmpty()
    /**
     * Computed once at construction, e.g. titles A and B give "A, B", and an empty list gives an
     * empty string.
     */
    val unitNames: String = units.joinToString(", ") { unitName(it) }

    private fun unitName(unit: CourseUnitDto): CharSequence {
        return unit.title
    }

    data class CategoryInfo(
        val categoryId: Int,
        val successRate: Float
    )

}
