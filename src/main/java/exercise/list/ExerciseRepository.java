package exercise.list;

import Ad.e_2;

import com.obraria.musiciankit.model.EntityId;

import java.util.List;

public interface ExerciseRepository {
    /**
     * The result comes back as a plain Object, so callers cast it themselves.
     */
    Object fetchItems(int type, List values, e_2 continuation);

    Object renameItem(EntityId id, String name, e_2 continuation);

    Object updateFlags(EntityId id, int flags, e_2 continuation);
}
