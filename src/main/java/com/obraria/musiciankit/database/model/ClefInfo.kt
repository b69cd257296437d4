/*
 * Four clef kinds, with ordinals 0 to 3 in declaration order.
 */
package com.obraria.musiciankit.database.model

import androidx.annotation.Keep

@Keep
enum class ClefInfo {
  TREBLE,
  ALTO,
  TENOR,
  BASS
}
