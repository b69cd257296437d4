/*
 * Turns one stream of day statistics from the repository into two LiveData outputs for the screen:
 * a goals card that pairs each day value with its target from the goal settings, and a list of
 * completed exercises with formatted dates. Both outputs read the same shared upstream, so it is
 * collected once. The goals card is rebuilt whenever either the settings or the statistics emit.
 */
package dashboard.stats

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.completed.model.CompletedExerciseListItem
import app.beldedor.DailyStatisticsRepository as DailyGoalDataProvider
import app.beldedor.GoalsStore as DailyGoalsRepository
import app.home.cards.HomeCard as DashboardCardModel
import app.home.cards.Goal
import app.home.cards.GoalType
import dailystats.DailyStatsRepository2
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import java.text.DateFormat

class DashboardViewModel(
    repository: DailyStatsRepository2,
    dailyGoalsRepository: DailyGoalsRepository,
    date: Long,
    private val dateFormat: DateFormat,
) : ViewModel() {

    /**
     * This must stay declared above goalsState and statisticsState, because Kotlin initializes
     * properties in order and both read it; Eagerly starts collecting at construction, and a
     * replay of 1 gives a late collector the latest value at once.
     */
    private val statisticsFlow = repository.observeWeekContaining(date)
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /**
     * combine emits nothing until both flows have emitted at least once, then emits again on every
     * change from either flow.
     */
    val goalsState: LiveData<DashboardCardModel.GoalsCard> = combine(
        dailyGoalsRepository.observeSettings(),
        statisticsFlow,
        ::createGoalsCard
    )
        .asLiveData()

    private fun createGoalsCard(
        settings: DailyGoalsRepository.GoalsSettings,
        data: DailyGoalDataProvider.DayStatisticsData
    ): DashboardCardModel.GoalsCard {
        // Each Goal pairs a day value from data with the target of the same kind from settings.
        val pointsGoal = Goal(data.points, settings.points, GoalType.Points)
        val timeGoal = Goal(data.time, settings.time, GoalType.Time)
        // The exercise count is widened to Long to match the other goal values.
        val exercisesGoal = Goal(data.exercises.toLong(), settings.exercises, GoalType.Exercises)

        // The primary goal type goes first and the other two follow in a fixed order, so primary
        // Time gives (time, points, exercises); the branches must cover every GoalType because the
        // when is used as a value.
        return when (settings.primary) {
            GoalType.Points -> DashboardCardModel.GoalsCard(pointsGoal, exercisesGoal, timeGoal, "", false)
            GoalType.Exercises -> DashboardCardModel.GoalsCard(exercisesGoal, pointsGoal, timeGoal, "", false)
            GoalType.Time -> DashboardCardModel.GoalsCard(timeGoal, pointsGoal, exercisesGoal, "", false)
        }
    }

    val statisticsState: LiveData<List<CompletedExerciseListItem>> = statisticsFlow
        .map(::toDayStatisticsList)
        .asLiveData()

    private fun formatDate(millis: Long): String {
        // DateFormat.format accepts a boxed Number and reads it as epoch milliseconds.
        return dateFormat.format(millis)
    }

    /**
     * Produces one list item per fact, in the same order, with completedAt passed both raw and
     * formatted; empty facts give an empty list.
     */
    private fun toDayStatisticsList(data: DailyGoalDataProvider.DayStatisticsData): List<CompletedExerciseListItem> {
        return data.facts.map { completedExercise ->
            CompletedExerciseListItem(
                completedExercise.exerciseName, completedExercise.completedAt,
                formatDate(completedExercise.completedAt), completedExercise.category,
                completedExercise.points, completedExercise.duration
            )
        }
    }
}
