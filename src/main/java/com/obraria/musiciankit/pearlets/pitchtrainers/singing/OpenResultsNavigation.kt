/*
 * Builds the navigation action that opens the results screen, carrying a RalmeRenConfig and a
 * PitchResultModel. Callers only see the NavDirections returned by the companion's create. The
 * private implementation packs both values into a Bundle under the keys "config" and "result"
 * whenever the navigator asks for arguments. It compares by value, so directions built from equal
 * inputs are interchangeable.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.singing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.permission.ViewResIds
import com.obraria.musiciankit.pearlets.pitchtrainers.config.RalmeRenConfig
import com.obraria.musiciankit.pearlets.pitchtrainers.result.PitchResultModel
import java.io.Serializable

abstract class OpenResultsNavigation {
    private class OpenResultsArgs(
        private val config: RalmeRenConfig,
        private val result: PitchResultModel) : NavDirections {
        override val actionId: Int = ViewResIds.openResultsAction

        /**
         * A new Bundle is built on every read. Each value goes in as Parcelable if its class
         * implements Parcelable, otherwise as Serializable. A class implementing neither throws
         * UnsupportedOperationException here, at navigation time, not when create is called.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(RalmeRenConfig::class.java)) {
                    result.putParcelable("config", this.config as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(RalmeRenConfig::class.java)) {
                        throw UnsupportedOperationException(RalmeRenConfig::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                    }

                    result.putSerializable("config", this.config as Serializable)
                }

                if (Parcelable::class.java.isAssignableFrom(PitchResultModel::class.java)) {
                    result.putParcelable("result", this.result as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(PitchResultModel::class.java)) {
                        throw UnsupportedOperationException(PitchResultModel::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                    }

                    result.putSerializable("result", this.result as Serializable)
                }

                return result
            }

        /**
         * Two directions are equal when both config and result are equal. This matches hashCode
         * below, which combines the two hashes with the usual 31 multiplier.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenResultsArgs) return false

            if (config != other.config) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = config.hashCode()
            result1 = 31 * result1 + result.hashCode()
            return result1
        }

        override fun toString(): String {
            return "OpenResults(config=$config, result=$result)"
        }
    }

    companion object OpenResultsNavigationFactory {
        /**
         * Sole way to obtain these directions; actionId always comes from
         * ViewResIds.openResultsAction.
         */
        fun create(config: RalmeRenConfig, result: PitchResultModel) : NavDirections =
            OpenResultsArgs(config, result)
    }
}
