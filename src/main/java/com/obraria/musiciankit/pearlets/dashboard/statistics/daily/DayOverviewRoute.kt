/*
 * Builds navigation directions to the day overview destination carrying a date. The private
 * constructor blocks instances, so create is the only entry point, returning a private
 * NavDirections whose equality and hash depend on the date alone.
 */
package com.obraria.musiciankit.pearlets.dashboard.statistics.daily

import android.os.Bundle
import androidx.navigation.NavDirections
import app.dashboard.IdResources

abstract class DayOverviewRoute private constructor() {

    companion object {

        fun create(date: Long): NavDirections {
            return DayOverviewRouteImpl(date)
        }
    }

    private class DayOverviewRouteImpl(
        private val date: Long,
    ) : NavDirections {

        override val actionId: Int = IdResources.dayOverviewDestination

        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on each read, so changes a caller makes to it never
                // reach the stored date.
                val bundle = Bundle()
                bundle.putLong("date", date)
                return bundle
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DayOverviewRouteImpl) return false
            // The action id is constant, so two routes match only when their dates match.
            return date == other.date
        }

        override fun hashCode(): Int {
            return date.hashCode()
        }

        override fun toString(): String {
            return "OpenDayOverviewFragment(date=$date)"
        }
    }
}
