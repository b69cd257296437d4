/*
 * Mutable holder for every exercise list, the chord sequences and an optional checksum, read and
 * written through Moshi. Each list starts empty, so a key missing from the JSON leaves an empty
 * list.
 */
package com.obraria.musiciankit.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AppDataContainer {

    var exerciseUnits: List<ExerciseUnitDto> = ArrayList()

    var musicExercises: List<MusicExerciseDto> = ArrayList()

    var rhythmExercises: List<RhythmExerciseDto> = ArrayList()

    var melodicDictationExercises: List<MelodicDictationExerciseDto> = ArrayList()

    var renriTiaExercises: List<RenriTiaExerciseDto> = ArrayList()

    var chordSequences: List<RenriTiaDto> = ArrayList()

    var checksum: String? = null
}
