package exercise.list;

import kotlin.coroutines.Continuation;

import com.obraria.musiciankit.model.EntityId;

import java.util.List;

public interface ExerciseRepository {
    /**
     * The result comes back as a plain Object, so callers cast it themselves.
     */
    Object fetchItems(int type, List<EntityId> values, Continuation<? super kotlin.Unit> continuation);

    Object renameItem(EntityId id, String name, Continuation continuation);

    Object updateFlags(EntityId id, int flags, Continuation continuation);
}
