/*
 * Checks an exercise answer as a suspending call and exposes the answer state as a Flow.
 */
package app.exercise5;

import kotlin.coroutines.Continuation;

import com.obraria.musiciankit.model.ExerciseItem;

import kotlinx.coroutines.flow.Flow;

public interface ExerciseAnswerer {

    Object checkAnswer(ExerciseItem answerInput, Continuation continuation);

    Flow getAnswerState();
}
