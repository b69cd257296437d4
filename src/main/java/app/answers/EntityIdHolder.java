/*
 * Interface for objects that expose an EntityId through getEntityId2.
 */
package app.answers;

import com.obraria.musiciankit.model.EntityId;

public interface EntityIdHolder {
    EntityId getEntityId2();
}
