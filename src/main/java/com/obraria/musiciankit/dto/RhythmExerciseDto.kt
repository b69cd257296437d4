/*
 * Extends ExerciseDto with a bar count, starting at zero, and an optional list of time signatures.
 */
package com.obraria.musiciankit.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RhythmExerciseDto : ExerciseDto() {
    var barsCount = 0
    var timeSignatures : List<Int>? = null
}
