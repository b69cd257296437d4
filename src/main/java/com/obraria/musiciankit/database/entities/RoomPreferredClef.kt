/*
 * Four clef choices, with Default as a constant separate from the named clefs.
 */
package com.obraria.musiciankit.database.entities

import androidx.annotation.Keep

@Keep
enum class RoomPreferredClef {
  Default,
  Treble,
  Treble8,
  Bass,
}
