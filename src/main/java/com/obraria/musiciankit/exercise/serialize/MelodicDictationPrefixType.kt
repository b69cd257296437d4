/*
 * Defines three prefix kinds; @Keep stops code shrinking from removing or renaming these
 * constants.
 */
package com.obraria.musiciankit.exercise.serialize

import androidx.annotation.Keep

@Keep
enum class MelodicDictationPrefixType {
    NONE,
    ROOT,
    CADENCE
}
