package leaderboard

import app.allevik.CategoryNames

/**
 * A Play Games leaderboard: one for each exercise category that has a display name.
 */
data class Leaderboard(val category: Int) {

    /** The key the best score is stored under. */
    val key: String
        get() = "leaderboard_$category"

    companion object {
        /** The leaderboard of the category, or null when the category has none. */
        @JvmStatic
        fun forExercise(category: Int): Leaderboard? =
            if (CategoryNames.nameOf(category) != "category $category") Leaderboard(category) else null
    }
}
