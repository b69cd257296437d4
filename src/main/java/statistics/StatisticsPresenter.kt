/*
 * Every method sends one analytics event through a single tracker, whose screen is set to
 * Statistics when the presenter is built. The unit events carry the unit type's name, and the
 * category event carries its raw int.
 */
package statistics

import analytics.AnalyticsTracker
import app.home.HomeSection
import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnitType

/**
 * Reports what the user opens on the exercise pages and the statistics screen.
 */
class StatisticsPresenter {

    private val tracker = AnalyticsTracker().apply { setScreen("Statistics") }

    fun trackUnitClick(unitType: StatisticsUnitType) {
        tracker.track("statistics_unit_click", mapOf("unit_type" to unitType.name))
    }

    fun trackUnitSelected(unitType: StatisticsUnitType) {
        tracker.track("statistics_unit_select", mapOf("unit_type" to unitType.name))
    }

    fun trackCategory(category: Int) {
        tracker.track("open_category", mapOf("category" to category))
    }

    fun trackSection(section: HomeSection) {
        tracker.track("open_section", mapOf("section" to section.name))
    }

    /**
     * Logs the screen event by name alone, with no parameters.
     */
    fun trackScreen() {
        tracker.logEvent("statistics_screen")
    }
}
