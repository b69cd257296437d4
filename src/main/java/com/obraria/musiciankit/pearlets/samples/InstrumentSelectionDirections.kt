/*
 * Builds the navigation directions that lead out of the instrument selection screen, each pairing
 * a destination action id with an argument bundle. The companion factory methods are the only way
 * in, since the constructor is private and both direction classes are private data classes
 * returned as plain NavDirections. Each arguments getter builds a new Bundle on every read. It
 * stores the argument as Parcelable or Serializable by checking at runtime which interface the
 * argument's declared type implements, and throws UnsupportedOperationException if it implements
 * neither.
 */
package com.obraria.musiciankit.pearlets.samples

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ui.ViewIds
import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.model.EntityId
import java.io.Serializable

sealed class InstrumentSelectionDirections private constructor() {
    companion object {
        /**
         * A null id is passed on as a null bundle entry, and the fragment passes null when it
         * opens the editor for a new fretboard.
         */
        fun openFretboardEditor(editedFretboardId: EntityId? = null): NavDirections =
            OpenFretboardEditorView(editedFretboardId)

        fun openNewSamples(instrument: AudioInstrument): NavDirections =
            OpenNewSamplesFragment(instrument)
    }

    private data class OpenNewSamplesFragment(val instrument: AudioInstrument) : NavDirections {
        override val actionId: Int = ViewIds.openNewSamplesFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check tests the declared class rather than the value, so every call takes
                // the same branch.
                if (Parcelable::class.java.isAssignableFrom(AudioInstrument::class.java)) {
                    result.putParcelable("instrument", this.instrument as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AudioInstrument::class.java)) {
                    result.putSerializable("instrument", this.instrument as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        AudioInstrument::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    private data class OpenFretboardEditorView(val editedFretboardId: EntityId?) : NavDirections {
        override val actionId: Int = ViewIds.openFretboardEditorView

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EntityId::class.java)) {
                    // The nullable cast lets a null id be stored under the key instead of failing
                    // the cast.
                    result.putParcelable("editedFretboardId", this.editedFretboardId as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(EntityId::class.java)) {
                    result.putSerializable("editedFretboardId", this.editedFretboardId as Serializable?)
                } else {
                    throw UnsupportedOperationException(
                        EntityId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }
}
