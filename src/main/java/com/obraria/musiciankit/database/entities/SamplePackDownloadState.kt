/*
 * Three download states; @Keep keeps the constant names through code shrinking.
 */
package com.obraria.musiciankit.database.entities

import androidx.annotation.Keep

@Keep
enum class SamplePackDownloadState {
  NotDownloaded,
  Downloading,
  Downloaded,
}
