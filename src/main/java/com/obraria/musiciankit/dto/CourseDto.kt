/*
 * Immutable course record with numeric and string identifiers, display text, difficulty, a paid
 * flag and an index.
 */
package com.obraria.musiciankit.dto

public data class CourseDto(
  public val id: Long,
  public val courseId: String,
  public val name: String,
  public val description: String,
  public val difficulty: CourseDifficulty,
  public val paid: Boolean,
  public val index: Int,
)
