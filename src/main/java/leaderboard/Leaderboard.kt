package leaderboard

/**
 * A Play Games leaderboard: one for each of the sixteen ear-training categories (ids 0 to 15).
 */
data class Leaderboard(val category: Int) {

    /** The key the best score is stored under. */
    val key: String
        get() = "leaderboard_$category"

    companion object {
        /** The leaderboard of the category, or null when the category has none. */
        @JvmStatic
        fun forExercise(category: Int): Leaderboard? =
            if (category in 0..15) Leaderboard(category) else null
    }
}
