/*
 * Builds the navigation actions that leave the result screen, either back to the pitch trainer or
 * to the singing trainer, each carrying a RalmeRenConfig. Both action classes are private, so the
 * Factory companion is the only way to create them, and it hands them out as NavDirections. Each
 * action has a fixed actionId from ViewResIds and builds a new Bundle on every read of arguments,
 * with the config stored under "config". Equality and hashing depend only on the action class and
 * its config.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.result

import android.os.Bundle
import android.os.Parcelable
import app.permission.ViewResIds
import com.obraria.musiciankit.pearlets.pitchtrainers.config.RalmeRenConfig
import androidx.navigation.NavDirections
import java.io.Serializable

sealed class ResultDirections {

    companion object Factory {

        /**
         * Returns the NavDirections interface, so callers never see the private action classes.
         */
        fun returnToPitch(config: RalmeRenConfig): NavDirections {
            return ReturnToPitchAction(config)
        }

        /**
         * Works like returnToPitch but targets ViewResIds.D0.
         */
        fun returnToSinging(config: RalmeRenConfig): NavDirections {
            return ReturnToSingingAction(config)
        }
    }

    private class ReturnToPitchAction(private val config: RalmeRenConfig): NavDirections {
        /**
         * Destination id returned as actionId.
         */
        override val actionId: Int = ViewResIds.C0

        override val arguments: Bundle get() {
            val bundle = Bundle()
            // The check looks at the declared RalmeRenConfig class, not the runtime object, so
            // every call takes the same branch. Parcelable wins if the class implements both.
            if (Parcelable::class.java.isAssignableFrom(RalmeRenConfig::class.java)) {
                bundle.putParcelable("config", config as Parcelable)
                return bundle
            }
            // Reached only when RalmeRenConfig is not Parcelable. If it is not Serializable
            // either, every read of arguments throws. Enum classes pass this check because Java
            // enums are Serializable.
            if (!Serializable::class.java.isAssignableFrom(RalmeRenConfig::class.java)) {
                throw UnsupportedOperationException(RalmeRenConfig::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            bundle.putSerializable("config", config as Serializable)
            return bundle
        }


        /**
         * actionId is fixed for the class, so the config alone decides equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReturnToPitchAction) return false

            if (config != other.config) return false

            return true
        }

        /**
         * Matches equals by hashing only the config, which keeps equal actions in the same hash
         * bucket.
         */
        override fun hashCode(): Int {
            return config.hashCode()
        }

        override fun toString(): String {
            return "ReturnToPitchFragment(" +
                    "config=" + config +
                    ")"
        }
    }

    private class ReturnToSingingAction(private val config: RalmeRenConfig): NavDirections {
        override val actionId: Int = ViewResIds.D0

        /**
         * Packs the config the same way as ReturnToPitchAction, under the same "config" key, so
         * both destinations read it identically.
         */
        override val arguments: Bundle get() {
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(RalmeRenConfig::class.java)) {
                bundle.putParcelable("config", config as Parcelable)
                return bundle
            }
            if (!Serializable::class.java.isAssignableFrom(RalmeRenConfig::class.java)) {
                throw UnsupportedOperationException(RalmeRenConfig::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            bundle.putSerializable("config", config as Serializable)
            return bundle
        }


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Because the class check comes first, a singing action never equals a pitch action,
            // even when their configs are equal.
            if (other !is ReturnToSingingAction) return false

            if (config != other.config) return false

            return true
        }

        override fun hashCode(): Int {
            return config.hashCode()
        }

        override fun toString(): String {
            return "ReturnToSingingFragment(" +
                    "config=" + config +
                    ")"
        }
    }
}
