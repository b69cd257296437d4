/*
 * Extends MusicExerciseDto with two Long properties and one Int property, all defaulting to zero.
 */
package com.obraria.musiciankit.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MelodicDictationExerciseDto : MusicExerciseDto() {

    var maxInterval: Long = 0
    var ambit: Long = 0

    var tonesCount: Int = 0
}
