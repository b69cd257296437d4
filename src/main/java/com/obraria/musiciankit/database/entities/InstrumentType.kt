/*
 * Instrument choices; @Keep stops shrinking from renaming or removing these constants.
 */
package com.obraria.musiciankit.database.entities

import androidx.annotation.Keep

@Keep
enum class InstrumentType {
  Piano,
  Guitar,
  Violin,
  Bass4,
  Bass5,
  Custom,
}
