/*
 * Bundles one course with its music, rhythm, melodic dictation and RenriTia exercise lists, each
 * empty unless given, plus a checksum string.
 */
package com.obraria.musiciankit.dto

public data class CourseData(
  public val course: ApiCourse,
  public val musicExercises: List<MusicExerciseDto> = listOf(),
  public val rhythmExercises: List<RhythmExerciseDto> = listOf(),
  public val melodicDictationExercises: List<MelodicDictationExerciseDto> = listOf(),
  public val renriTiaExercises: List<RenriTiaExerciseDto> = listOf(),
  public val checksum: String,
)
