/*
 * Models how a course entry may be opened: unlocked, free, or locked until a dependency reaches a
 * target score.
 */
package com.obraria.musiciankit.pearlets.courses.tasks

import com.obraria.musiciankit.model.EntityId

sealed class Access {
    object Unlocked : Access()

    object Free : Access()
    data class LockedOnDependency(val dependencyId: EntityId,
                                  val targetScore: Int,
                                  val name: String) : Access() {
    }
}
