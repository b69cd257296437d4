/*
 * Has the same constants as the database entity CourseDifficulty, but is a distinct type.
 */
package com.obraria.musiciankit.datalayer.courses

import androidx.annotation.Keep

@Keep
enum class CourseDifficulty {
  EASY,
  INTERMEDIATE,
  HARD,
  VERY_HARD,
}
