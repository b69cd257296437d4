/*
 * Exposes three daily-goal cards, for exercises, points and time, and rebuilds them whenever the
 * store emits new settings. Each goal carries its list of allowed values and the index of its
 * current value in that list. updateGoal writes back the value at that index, and deleteGoal
 * changes which type is primary. Listening on the store stops in onCleared.
 */
package goals

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.beldedor.GoalsStore
import app.home.cards.GoalType
import goal.DailyGoal
import goal.DailyGoalCardModel
import kotlinx.coroutines.flow.map

class GoalViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: GoalsStore = GoalsStore(application)

    private fun buildTimeGoal(value: Long, primary: Boolean): DailyGoal {
        // Time options are in milliseconds, so 5 minutes becomes 5 * 60 * 1000 = 300000.
        fun minutesToMillis(length: Int): Long = length * 60 * 1000L
        val values = listOf(
                minutesToMillis(2),
                minutesToMillis(3),
                minutesToMillis(4),
                minutesToMillis(5),
                minutesToMillis(10),
                minutesToMillis(15),
                minutesToMillis(20),
                minutesToMillis(30),
        )
        // If the stored value is not one of the options, indexOf returns -1 as the position.
        return DailyGoal(GoalType.Time, value, primary, values, values.indexOf(value))
    }

    private fun buildPointsGoal(value: Long, primary: Boolean): DailyGoal {
        val values = listOf(10000L, 15000L, 30000L, 50000L, 100000L)
        return DailyGoal(GoalType.Points, value, primary, values, values.indexOf(value))
    }

    private fun buildExerciseGoal(value: Long, primary: Boolean): DailyGoal {
        val values = listOf(3L, 4L, 5L, 6L, 7L, 8L, 9L, 10L, 15L, 20L, 100L)
        return DailyGoal(GoalType.Exercises, value, primary, values, values.indexOf(value))
    }

    /**
     * The list order fixes the card order: exercises, points, time. A goal is marked primary only
     * when its type equals the stored primary type. asLiveData collects the flow only while the
     * LiveData has active observers.
     */
    private val stateFlow: LiveData<List<DailyGoalCardModel>> = repository
        .observeSettings()
        .map { goalSettings ->
            listOf(
                    buildExerciseGoal(goalSettings.exercises, goalSettings.primary == GoalType.Exercises),
                    buildPointsGoal(goalSettings.points, goalSettings.primary == GoalType.Points),
                    buildTimeGoal(goalSettings.time, goalSettings.primary == GoalType.Time),
            ).map {
                DailyGoalCardModel(it)
            }
        }
        .asLiveData()

    val state: LiveData<List<DailyGoalCardModel>>
        get() = stateFlow

    fun deleteGoal(goal: DailyGoal) {
        // Nothing is cleared here. The goal's type is only passed to setPrimaryGoal.
        repository.setPrimaryGoal(goal.type)
    }

    fun updateGoal(goal: DailyGoal) {
        // position must be a valid index into values. A position of -1 from an unmatched stored
        // value would throw IndexOutOfBoundsException.
        val value = goal.values[goal.position]
        repository.setGoal(goal.type, value)
    }

    override fun onCleared() {
        super.onCleared()

        repository.stopListening()
    }
}
