/*
 * Course difficulty levels; declaration order sets each ordinal, with EASY at 0.
 */
package com.obraria.musiciankit.database.entities

import androidx.annotation.Keep

@Keep
enum class CourseDifficulty {
  EASY,
  INTERMEDIATE,
  HARD,
  VERY_HARD,
}
