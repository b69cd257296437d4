/*
 * Builds the navigation action that opens the pitch-trainer result screen with the session config
 * and result. showResult is the only entry point and returns a private NavDirections. Its
 * arguments Bundle is rebuilt on each read, storing each value as Parcelable or Serializable
 * according to its declared class. Equality and hashing use both values, so directions with equal
 * arguments compare equal.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.pitch

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.permission.ViewResIds
import com.obraria.musiciankit.pearlets.pitchtrainers.config.RalmeRenConfig
import com.obraria.musiciankit.pearlets.pitchtrainers.result.PitchResultModel
import java.io.Serializable

abstract class RalmeRenScreens {
    companion object {
        fun showResult(
            config: RalmeRenConfig,
            result: PitchResultModel
        ) : NavDirections {
            return ShowResultDirection(config, result)
        }
    }

    private class ShowResultDirection(
        private val config: RalmeRenConfig,
        private val result: PitchResultModel
    ) : NavDirections {
        override val actionId: Int = ViewResIds.showRalmeRenResult

        override val arguments: Bundle
            get() {
                // The local Bundle is named result and shadows the property, which is why the
                // property is read as this.result below.
                val result = Bundle()
                // The check uses the declared class, not the runtime object, so the branch is
                // fixed. A type that is neither Parcelable nor Serializable throws
                // UnsupportedOperationException whenever arguments is read.
                if (Parcelable::class.java.isAssignableFrom(RalmeRenConfig::class.java)) {
                    result.putParcelable("config", this.config as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(RalmeRenConfig::class.java)) {
                        throw UnsupportedOperationException(RalmeRenConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }

                    result.putSerializable("config", this.config as Serializable)
                }

                if (Parcelable::class.java.isAssignableFrom(PitchResultModel::class.java)) {

                    result.putParcelable("result", this.result as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(PitchResultModel::class.java)) {
                        throw UnsupportedOperationException(PitchResultModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }

                    result.putSerializable("result", this.result as Serializable)
                }

                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowResultDirection) return false

            if (config != other.config) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the two field hashes with the usual 31 multiplier, consistent with equals.
            return 31 * config.hashCode() + result.hashCode()
        }

        override fun toString(): String {
            return "ShowRalmeRenResult(config=$config, result=$result)"
        }
    }
}
