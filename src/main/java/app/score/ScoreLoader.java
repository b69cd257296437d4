package app.score;

import Ad.e_2;

import com.obraria.musiciankit.model.EntityId;

public interface ScoreLoader {
    /**
     * Returns Object with a continuation argument, so callers cast the result.
     */
    Object loadExerciseScore(EntityId exerciseId, e_2 continuation);
}
