package com.obraria.musiciankit.pearlets.garrator.statistics.model

import androidx.annotation.Keep

// Each unit lists the exercise category ids whose statistics it groups.
@Keep
enum class StatisticsUnitType(val categories: IntArray) {
    INTERVAL(intArrayOf(0, 1, 5, 10)),
    SCALE(intArrayOf(2, 11)),
    CHORD(intArrayOf(3, 4, 12)),
    /**
     * RHYTHM lists no categories, so it groups no category statistics.
     */
    RHYTHM(intArrayOf())
}
