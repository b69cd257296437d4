/*
 * Represents a count that is either a fixed number or unbounded, and is parcelable; create maps -1
 * to Unlimited and any other amount to Limited.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.pitch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Limit : Parcelable {

    companion object {
        fun create(amount: Int): Limit {
            return if (amount == -1) Unlimited else Limited(amount)
        }
    }

    @Parcelize
    data class Limited(
        val value: Int
    ) : Limit()

    @Parcelize
    object Unlimited : Limit()
}
