/*
 * Defines the kinds of rows in a course listing (headers, theory chapters, checkpoints, exercises
 * and achievements), with chapters and exercises sharing the Access lock model.
 */
package com.obraria.musiciankit.pearlets.courses.tasks

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obraria.musiciankit.model.EntityId

sealed class CourseItem {
    data class Header(val title: Int) : CourseItem()
    data class TheoryChapter(val id: EntityId,
                             val path: String,
                             val title: String,
                             val access: Access) : CourseItem()
    data class Checkpoint(val id: EntityId,
                          val name: String,
                          val reached: Boolean) : CourseItem()
    /**
     * exerciseCategory is a string resource id, and progress is nullable, so callers must handle
     * its absence.
     */
    data class Exercise(val id: EntityId,
                        val exerciseId: EntityId,
                        @StringRes val exerciseCategory: Int,
                        val title: String,
                        val description: String,
                        val progress: Float?,
                        val access: Access) : CourseItem()
    /**
     * Keyed by a String rather than an EntityId; the title, description and icon are Android
     * resource ids.
     */
    data class Achievement(val id: String,
                           @StringRes val title: Int,
                           @StringRes val description: Int,
                           @DrawableRes val iconResId: Int,
                           val unlocked: Boolean) : CourseItem()
}
