/*
 * Stores three numeric goals and a primary-goal choice in a private SharedPreferences file and
 * exposes them together as one Flow. Each value is mirrored in a MutableStateFlow seeded from
 * prefs when the store is built. The setters write prefs and update their flow directly, while the
 * change listener reloads a flow whenever its key changes in the file. The store registers itself
 * as a listener on creation and stays registered until stopListening is called.
 */
package app.beldedor

import android.content.Context
import android.content.SharedPreferences
import app.home.cards.GoalType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class GoalsStore(context: Context) :
    SharedPreferences.OnSharedPreferenceChangeListener {

    private val prefs = context.getSharedPreferences("goals", Context.MODE_PRIVATE)

    data class GoalsSettings(
        val points: Long,
        val time: Long,
        val exercises: Long,
        val primary: GoalType
    )

    /**
     * Int times Long widens to Long, so large minute counts do not overflow Int; 3 minutes gives
     * 180000 ms.
     */
    private fun minutesToMillis(minutes: Int): Long = minutes * 60_000L
    private fun goalKey(goalType: GoalType): String =
        when (goalType) {
            GoalType.Points -> "points"
            GoalType.Time -> "time"
            GoalType.Exercises -> "exercises"
        }

    /**
     * The keys match goalKey; the defaults are 10000 points, 180000 ms and 10 exercises.
     */
    fun loadGoal(goalType: GoalType): Long = when (goalType) {
        GoalType.Points -> prefs.getLong("points", 10000L)
        GoalType.Time -> prefs.getLong("time", minutesToMillis(3))
        GoalType.Exercises -> prefs.getLong("exercises", 10L)
    }

    /**
     * The primary goal is stored as a goalKey string, not an enum name, and defaults to points.
     */
    private fun loadPrimaryGoal(): String = prefs.getString("primary_goal", "points")!!

    /**
     * These flows must stay below prefs, since their initializers read it and properties
     * initialize in declaration order.
     */
    private val pointsGoal = MutableStateFlow(loadGoal(GoalType.Points))
    private val timeGoal = MutableStateFlow(loadGoal(GoalType.Time))
    private val exercisesGoal = MutableStateFlow(loadGoal(GoalType.Exercises))
    private val primaryGoal = MutableStateFlow(loadPrimaryGoal())

    /**
     * Registration runs after all flows exist, so a callback never touches an uninitialized flow.
     */
    init {
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    fun stopListening() {
        prefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    fun setPrimaryGoal(goal: GoalType) {
        val goalKey = goalKey(goal)
        prefs.edit().putString("primary_goal", goalKey).apply()
        // apply writes asynchronously, so the flow is set here directly; the listener's later
        // reload sets an equal value, which StateFlow does not emit again.
        primaryGoal.value = goalKey
    }

    /**
     * All four sources are StateFlows that already hold values, so combine emits at once; any
     * stored primary string other than time or exercises maps to Points.
     */
    fun observeSettings(): Flow<GoalsSettings> = combine(
        this.pointsGoal,
        this.timeGoal,
        this.exercisesGoal,
        this.primaryGoal,
    ) { points, time, exercises, primary ->
        GoalsSettings(
            points = points,
            time = time,
            exercises = exercises,
            primary = when (primary) {
                "time" -> GoalType.Time
                "exercises" -> GoalType.Exercises
                else -> GoalType.Points
            }
        )
    }

    fun setGoal(goalType: GoalType, value: Long) {
        prefs.edit().putLong(goalKey(goalType), value).apply()
        when (goalType) {
            GoalType.Points -> pointsGoal.value = value
            GoalType.Time -> timeGoal.value = value
            GoalType.Exercises -> exercisesGoal.value = value
        }
    }

    /**
     * A null or unrelated key matches no branch, so no flow is reloaded.
     */
    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        when (key) {
            "points" -> pointsGoal.value = loadGoal(GoalType.Points)
            "time" -> timeGoal.value = loadGoal(GoalType.Time)
            "exercises" -> exercisesGoal.value = loadGoal(GoalType.Exercises)
            "primary_goal" -> primaryGoal.value = loadPrimaryGoal()
        }
    }
}
