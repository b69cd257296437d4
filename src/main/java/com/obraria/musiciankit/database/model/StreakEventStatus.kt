/*
 * Three streak states; reordering them changes the ordinal of each constant.
 */
package com.obraria.musiciankit.database.model

import androidx.annotation.Keep

@Keep
enum class StreakEventStatus {
    ACTIVE, FROZEN, BROKEN
}
