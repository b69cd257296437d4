/*
 * Enumerates four reference categories, whose constant names @Keep preserves through code
 * shrinking.
 */
package com.obraria.musiciankit.pearlets.theory.compose

import androidx.annotation.Keep

@Keep
enum class ReferenceType {
    Intervals, Scales, Chords, Rhythm
}
