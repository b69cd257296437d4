/*
 * Declares an enum of five constants, which @Keep keeps code shrinkers from removing or renaming.
 */
package com.obraria.musiciankit.database.entities

import androidx.annotation.Keep

@Keep
enum class CourseItemType {
    EXERCISE, EXAM, FINAL_EXAM, CHECKPOINT, THEORY_CHAPTER;
}
