/*
 * Five kinds of course item, ranging from exercises and exams to checkpoints and theory chapters.
 */
package com.obraria.musiciankit.dto

public enum class CourseItemType {
  EXERCISE,

  EXAM,

  FINAL_EXAM,

  CHECKPOINT,

  THEORY_CHAPTER,
}
