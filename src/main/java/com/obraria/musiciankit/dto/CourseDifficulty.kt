/*
 * Four course difficulty levels, declared from easiest to hardest.
 */
package com.obraria.musiciankit.dto

public enum class CourseDifficulty {
  EASY,

  INTERMEDIATE,

  HARD,

  VERY_HARD,
}
