/*
 * Statuses of a streak event: active, frozen or broken.
 */
package com.obraria.musiciankit.database.entities

import androidx.annotation.Keep

@Keep
enum class StreakEventStatus {
    ACTIVE,
    FROZEN,
    BROKEN
}
