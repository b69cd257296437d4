/*
 * Interface for units exposing an EntityId, implemented by MultiAnswerUnit.
 */
package app.answers;

import com.obraria.musiciankit.model.EntityId;

public interface IdentifiableUnit {
    EntityId getEntityId();
}
