package leaderboard

import com.obraria.musiciankit.R

/**
 * A Play Games leaderboard: one for each of the sixteen ear-training categories (ids 0 to 15).
 */
data class Leaderboard(val category: Int) {

    /** The key the best score is stored under. */
    val key: String
        get() = "leaderboard_$category"

    /** The string resource holding the leaderboard's Play Games id. */
    val idRes: Int
        get() = IDS[category]

    companion object {
        private val IDS = intArrayOf(
            R.string.leaderboard_id_0, R.string.leaderboard_id_1, R.string.leaderboard_id_2, R.string.leaderboard_id_3,
            R.string.leaderboard_id_4, R.string.leaderboard_id_5, R.string.leaderboard_id_6, R.string.leaderboard_id_7,
            R.string.leaderboard_id_8, R.string.leaderboard_id_9, R.string.leaderboard_id_10, R.string.leaderboard_id_11,
            R.string.leaderboard_id_12, R.string.leaderboard_id_13, R.string.leaderboard_id_14, R.string.leaderboard_id_15
        )

        /** The leaderboard of an exercise category (same as [forExercise]). */
        @JvmStatic
        fun forCategory(category: Int): Leaderboard? = forExercise(category)

        /** The leaderboard of the category, or null when the category has none. */
        @JvmStatic
        fun forExercise(category: Int): Leaderboard? =
            if (category in 0..15) Leaderboard(category) else null
    }
}
