package app.garrator

import android.os.Bundle
import androidx.navigation.NavDirections
import app.dashboard.IdResources

/**
 * Navigation actions from the exercise pages of the dashboard graph.
 */
object GarraTorDirections {

    /** Opens the statistics of a unit type (StatisticsUnitType ordinal, argument "unitType"). */
    fun statisticsUnit(unitType: Int): NavDirections = StatisticsUnitAction(unitType)

    private data class StatisticsUnitAction(val unitType: Int) : NavDirections {
        override val actionId: Int
            get() = IdResources.actionStatisticsUnit

        override val arguments: Bundle
            get() = Bundle().apply { putInt("unitType", unitType) }
    }
}
