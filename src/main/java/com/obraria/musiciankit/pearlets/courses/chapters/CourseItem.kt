/*
 * Defines the sealed row types of the course chapters list. The header and achievement rows hold
 * resource ids as Int values.
 */
package com.obraria.musiciankit.pearlets.courses.chapters

import com.obraria.musiciankit.model.EntityId

sealed class CourseItem {
    data class CourseChapterItem(val id: EntityId, val title: String, val description: String, val progress: Float?, val index: Int) :
            CourseItem()

    data class CourseHeaderItem(val title: Int) : CourseItem()
    data class CourseAchievementItem(val title: Int, val description: Int, val drawableResId: Int, val isUnlocked: Boolean) : CourseItem()
}
