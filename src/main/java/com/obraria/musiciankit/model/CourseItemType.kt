/*
 * Kinds of course item; @Keep stops shrinking tools from removing or renaming them.
 */
package com.obraria.musiciankit.model

import androidx.annotation.Keep

@Keep
enum class CourseItemType {
    EXERCISE,
    EXAM,
    FINAL_EXAM,
    CHECKPOINT,
    THEORY_CHAPTER

}
