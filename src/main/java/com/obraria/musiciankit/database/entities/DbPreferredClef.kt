/*
 * Clef choices: Default as its own option, then treble, treble 8 and bass.
 */
package com.obraria.musiciankit.database.entities

import androidx.annotation.Keep

@Keep
enum class DbPreferredClef {
    Default,
    Treble,
    Treble8,
    Bass
}
