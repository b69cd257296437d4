/*
 * Instrument setup; the clef defaults to RoomPreferredClef.Default.
 */
package app.course2

import com.obraria.musiciankit.database.entities.RoomPreferredClef

/**
 * Only order is a var, so it may change after construction, which alters equals and hashCode.
 */
data class InstrumentConfig(
        val id: Long? = null,
        val name: String,
        val type: PackInstrument,
        val preferredClef: RoomPreferredClef = RoomPreferredClef.Default,
        var order: Int = 0,
        val samplePack: String? = null,
        val fretboardConfig: FretboardConfig? = null,
        val isCustom: Boolean = false
)
