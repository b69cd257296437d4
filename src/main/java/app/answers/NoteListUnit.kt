/*
 * Named answer that holds a Chord2 of notes and always reports itself as multi-part.
 */
package app.answers

import app.music.theory.Chord2
import com.obraria.musiciankit.model.EntityId

class NoteListUnit(
    unitId: EntityId, enabled: Boolean,
    val notesList: Chord2,
    name: String,
    description: String? = null
) : NamedUnit(unitId, enabled, name, description) {

    override fun isMultiPart() = true
}
