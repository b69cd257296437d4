/*
 * Names the three statistic categories, kept so code shrinking leaves them intact.
 */
package com.obraria.musiciankit.dashboard.categorystatistics

import androidx.annotation.Keep

@Keep
enum class CategoryStatisticsType {
    Intervals,
    Scales,
    Chords
}
