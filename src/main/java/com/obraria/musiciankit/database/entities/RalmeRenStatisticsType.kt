/*
 * Kinds of statistics record: normal, timed and singing.
 */
package com.obraria.musiciankit.database.entities

import androidx.annotation.Keep

@Keep
enum class RalmeRenStatisticsType {
    TYPE_NORMAL, TYPE_TIMED, TYPE_SINGING
}
