/*
 * Decides unlock state from a boolean flag or a possibly missing score; a Score is never unlocked
 * without a dependency.
 */
package com.obraria.musiciankit.pearlets.courses.tasks

import courses.CourseChapterItem.Dependency

sealed class Availability {
    class Flag(val enabled: Boolean) : Availability()
    class Score(val score: Int?) : Availability()

    fun isUnlocked(): Boolean {
        return when (this) {
            is Flag -> enabled
            is Score -> false
        }
    }

    /**
     * A score of 80 meets a dependency score of 80, but null or 79 stays locked.
     */
    fun isUnlockedFor(dep: Dependency): Boolean {
        return when (this) {
            is Flag -> enabled
            is Score -> score != null && score >= dep.score
        }
    }
}
