/*
 * Suspending score lookup by exercise id; returns the value or a suspension marker.
 */
package app.score;

import kotlin.coroutines.Continuation;

import com.obraria.musiciankit.model.EntityId;

public interface ScoreLoader {
    Object loadExerciseScore(EntityId exerciseId, Continuation continuation);
}
