/*
 * Named answer base that passes enabled to BooleanAnswer, returns the given id from getEntityId
 * and may carry an optional description.
 */
package app.answers

import app.answers.BooleanAnswer
import com.obraria.musiciankit.model.EntityId

abstract class NamedUnit(
    unitId: EntityId,
    enabled: Boolean,
    val name: String,
    val description: String? = null
) : BooleanAnswer(enabled), EntityIdProvider {

    private val unitId: EntityId = unitId

    val hasDescription: Boolean get() = description != null

    open val isAnswerVisible: Boolean get() = true

    override fun getEntityId(): EntityId = unitId
}
