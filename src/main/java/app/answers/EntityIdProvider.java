/*
 * Interface for objects exposing an EntityId; MultiAnswerUnit casts its correct answer to it.
 */
package app.answers;

import com.obraria.musiciankit.model.EntityId;

public interface EntityIdProvider {
    EntityId getEntityId();
}
