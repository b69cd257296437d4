/*
 * Eight permission constants, three of them prefixed SAMPLES_.
 */
package com.obraria.musiciankit.datalayer.productstate

import androidx.annotation.Keep

@Keep
enum class ProductPermission {
  CHORDS,
  SCALES,
  INTERVALS,
  RHYTHM,
  CUSTOM,
  SAMPLES_CLASSIC,
  SAMPLES_JAZZ,
  SAMPLES_HONKYTONK,
}
