package app.training.domain

import com.obraria.musiciankit.model.EntityId

/** A fretboard trainer configuration: its title, settings and flags. */
data class InstrumentModel(
    val id: EntityId,
    val title: String,
    val settings: String,
    val isEnabled: Boolean,
    val isCustom: Boolean,
)
