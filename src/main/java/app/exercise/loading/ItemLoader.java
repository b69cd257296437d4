/*
 * Declares a Kotlin-style suspending load that yields an ItemResult for an entity id.
 */
package app.exercise.loading;

import com.obraria.musiciankit.model.EntityId;

import kotlin.coroutines.Continuation;

public interface ItemLoader {

    public Object load(EntityId id, Continuation<? super ItemResult> continuation);
}
