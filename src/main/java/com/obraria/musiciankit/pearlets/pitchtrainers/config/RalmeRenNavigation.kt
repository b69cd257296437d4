/*
 * Builds navigation requests for the pitch-trainer screens. Each private class pairs a fixed
 * action id from ViewResIds with an arguments Bundle, and the Factory companion is the only way to
 * create them. The Bundle is rebuilt on every read of arguments. Each object argument is stored as
 * Parcelable or Serializable, depending on which interface its declared class implements. No state
 * is shared between requests.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.config

import android.os.Bundle
import android.os.Parcelable
import com.obraria.musiciankit.model.RalmeRenStatisticsType
import androidx.navigation.NavDirections
import app.permission.ViewResIds
import java.io.Serializable

/**
 * Being abstract with no abstract members, it is never instantiated; callers reach it only through
 * its Factory companion.
 */
abstract class RalmeRenNavigation {

    private data class OpenStatistics(
        val type: RalmeRenStatisticsType
    ) : NavDirections {
        /**
         * Set once per instance at construction, whereas arguments is computed again on each
         * access.
         */
        override val actionId: Int = ViewResIds.actionOpenStatistics

        /**
         * Each read returns a fresh Bundle, so a caller that changes one leaves later reads
         * unaffected.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // The check tests the declared class, not the instance, so every instance takes the
            // same branch; Parcelable wins when both interfaces apply.
            if (Parcelable::class.java.isAssignableFrom(RalmeRenStatisticsType::class.java)) {
                result.putParcelable("type", type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RalmeRenStatisticsType::class.java)) {
                // An enum class reaches this branch, since every Java enum implements
                // Serializable.
                result.putSerializable("type", type as Serializable)
            } else {
                // This is thrown only when arguments is read, not at construction, so an unsupported type
                // first fails when the bundle is built.
                throw UnsupportedOperationException(RalmeRenStatisticsType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    }

    private data class OpenRangeList(
        val instrument: Instrument,
        val isSinging: Boolean
    ) : NavDirections {
        override val actionId: Int = ViewResIds.actionOpenRangeList

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Instrument::class.java)) {
                // The cast cannot fail here because the class check just passed.
                result.putParcelable("instrument", instrument as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Instrument::class.java)) {
                result.putSerializable("instrument", instrument as Serializable)
            } else {
                throw UnsupportedOperationException(Instrument::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Written only after the instrument branch succeeds; for openRangeList(x, true) the
            // Bundle holds "instrument" and "isSinging" = true.
            result.putBoolean("isSinging", isSinging)
            return result
        }

    }

    private data class OpenSingingTrainer(
        val config: RalmeRenConfig
    ) : NavDirections {
        override val actionId: Int = ViewResIds.actionOpenSingingTrainer

        override val arguments: Bundle get() {
            val result = Bundle()
            // This uses the same "config" key as StartRalmeRen, so only the action id
            // tells the two apart.
            if (Parcelable::class.java.isAssignableFrom(RalmeRenConfig::class.java)) {
                result.putParcelable("config", config as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RalmeRenConfig::class.java)) {
                result.putSerializable("config", config as Serializable)
            } else {
                throw UnsupportedOperationException(RalmeRenConfig::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    }

    private data class StartRalmeRen(
        val config: RalmeRenConfig
    ) : NavDirections {
        override val actionId: Int = ViewResIds.actionStartRalmeRen

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(RalmeRenConfig::class.java)) {
                result.putParcelable("config", config as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RalmeRenConfig::class.java)) {
                result.putSerializable("config", config as Serializable)
            } else {
                throw UnsupportedOperationException(RalmeRenConfig::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    }

    companion object Factory {

        /**
         * Returning NavDirections keeps the private classes out of callers' reach. Data class equality makes
         * two requests with equal arguments compare equal.
         */
        fun openStatistics(type: RalmeRenStatisticsType): NavDirections = OpenStatistics(type)

        /**
         * Each call builds a new request; nothing is checked until arguments is read.
         */
        fun openRangeList(instrument: Instrument, isSinging: Boolean): NavDirections = OpenRangeList(instrument, isSinging)

        fun openSingingTrainer(config: RalmeRenConfig): NavDirections = OpenSingingTrainer(config)

        /**
         * For the same config this yields the same Bundle as openSingingTrainer, so the two
         * requests differ only in actionId.
         */
        fun startRalmeRen(config: RalmeRenConfig): NavDirections = StartRalmeRen(config)
    }
}
