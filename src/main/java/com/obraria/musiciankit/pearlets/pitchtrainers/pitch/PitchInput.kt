package com.obraria.musiciankit.pearlets.pitchtrainers.pitch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.music.theory.Note

/**
 * Note picked on an instrument, together with where it was picked
 */
sealed class PitchInput : Parcelable {
    abstract val note: Note

    /**
     * string and fret keep the position; the same note can sit at several positions.
     */
    @Parcelize
    data class Fretboard(val string: Int, val fret: Int, override val note: Note) : PitchInput()

    @Parcelize
    data class Keyboard(override val note: Note) : PitchInput()
}
