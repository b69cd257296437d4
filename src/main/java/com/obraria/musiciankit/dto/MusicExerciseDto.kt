/*
 * Open base adding a root flag, a nullable string and a Short to ExerciseDto.
 */
package com.obraria.musiciankit.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class MusicExerciseDto : ExerciseDto() {
    /**
     * Serialized under the key commonRoot rather than the property name.
     */
    @Json(name = "commonRoot")
    var isCommonRoot: Boolean = false

    var keyAndRoots: String? = null
    var direction: Short = 0
}
