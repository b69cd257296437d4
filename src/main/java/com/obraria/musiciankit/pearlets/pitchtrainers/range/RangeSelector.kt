/*
 * Builds the navigation directions for the piano and fretboard range selector screens. The
 * companion factories return private data classes, so callers only ever see NavDirections. Each
 * direction pairs a fixed action id with a Bundle that is rebuilt on every arguments read. That
 * Bundle holds the instrument and an optional custom range item, each stored as Parcelable or
 * Serializable depending on a runtime type check. Any other type throws when the arguments are
 * read.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.range

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.obraria.musiciankit.datalayer.pitchtrainers.CustomRangeItem
import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument
import common.R
import java.io.Serializable

internal sealed class RangeSelector {

    companion object {

        /**
         * A null item is still written into the bundle, as an explicit null under the item key.
         */
        fun forPiano(instrument: Instrument, item: CustomRangeItem?): NavDirections =
            OpenPianoRangeSelector(instrument, item)

        fun forFretboard(instrument: Instrument, item: CustomRangeItem?): NavDirections =
            OpenFretboardRangeSelector(instrument, item)
    }

    private data class OpenPianoRangeSelector(
        private val instrument: Instrument,
        private val pianoMapId: CustomRangeItem?
    ) : NavDirections {

        /**
         * The action id must exist in the navigation graph that the caller's NavController uses,
         * or navigating fails.
         */
        override val actionId: Int = R.id.openPianoRangeSelector

        /**
         * A fresh Bundle is built on each access; the keys "instrument" and "pianoMapId" are the
         * argument names the piano destination receives.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked first, so a type implementing both interfaces is stored as
                // Parcelable.
                if (Parcelable::class.java.isAssignableFrom(Instrument::class.java)) {
                    result.putParcelable("instrument", instrument as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Instrument::class.java)) {
                    result.putSerializable("instrument", instrument as Serializable)
                } else {
                    // This throws when the arguments are read, typically inside navigate, not when
                    // the direction is created.
                    throw UnsupportedOperationException(
                        Instrument::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (Parcelable::class.java.isAssignableFrom(CustomRangeItem::class.java)) {
                    // The nullable cast lets a missing item pass through as a null value rather
                    // than failing the cast.
                    result.putParcelable("pianoMapId", pianoMapId as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(CustomRangeItem::class.java)) {
                    result.putSerializable("pianoMapId", pianoMapId as Serializable?)
                } else {
                    throw UnsupportedOperationException(
                        CustomRangeItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    /**
     * Mirrors the piano direction but uses its own action id and stores the item under "mapId"
     * instead of "pianoMapId".
     */
    private data class OpenFretboardRangeSelector(
        private val instrument: Instrument,
        private val mapId: CustomRangeItem?
    ) : NavDirections {

        override val actionId: Int = R.id.openFretboardRangeSelector

        /**
         * Rebuilt on every read, like the piano variant; "instrument" and "mapId" are the keys the
         * fretboard destination receives.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Instrument::class.java)) {
                    result.putParcelable("instrument", instrument as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Instrument::class.java)) {
                    result.putSerializable("instrument", instrument as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Instrument::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The same Parcelable-first order applies here, and a null item is stored as a
                // null entry under "mapId".
                if (Parcelable::class.java.isAssignableFrom(CustomRangeItem::class.java)) {
                    result.putParcelable("mapId", mapId as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(CustomRangeItem::class.java)) {
                    result.putSerializable("mapId", mapId as Serializable?)
                } else {
                    throw UnsupportedOperationException(
                        CustomRangeItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }
}
