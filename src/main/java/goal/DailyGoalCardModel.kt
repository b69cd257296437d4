package goal

/** One card of the daily goals editor: the goal it shows and edits. */
data class DailyGoalCardModel(val goal: DailyGoal)
