/*
 * Two stave exercise kinds; @Keep protects the enum from code shrinking.
 */
package com.obraria.musiciankit.datalayer.stavereading

import androidx.annotation.Keep

@Keep
enum class StaveExerciseCategory {
    READING, TIMED_READING
}
