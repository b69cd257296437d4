/*
 * Holds one unit's id, name and sort order, with mutable correct and incorrect tallies.
 */
package app.stats2

import com.obraria.musiciankit.model.EntityId

data class UnitStatistics(
    val unitId: EntityId,
    val unitName: String,
    val order: Int,
    var correct: Int = 0,
    var incorrect: Int = 0
)
