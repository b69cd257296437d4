package stats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.beldedor.GoalsStore
import dailystats.DailyStatsRepository2
import dashboard.stats.DashboardViewModel
import java.text.DateFormat

/**
 * Builds the view model of one day's statistics (DayStatisticsFragment) for the given date,
 * whatever class is asked for.
 */
class DashboardViewModelFactory(
    private val repository: DailyStatsRepository2,
    private val dailyGoalsRepository: GoalsStore,
    private val date: Long,
    private val dateFormat: DateFormat
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DashboardViewModel(repository, dailyGoalsRepository, date, dateFormat) as T
    }
}
