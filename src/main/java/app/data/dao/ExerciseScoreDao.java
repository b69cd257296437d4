/*
 * Declares three suspending operations on FretboardTrainerStatistics; each takes a trailing
 * Continuation that receives the result, and the Object return carries either that result or the
 * coroutine suspension marker.
 */
package app.data.dao;

import app.course2.FretboardTrainerStatistics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ExerciseScoreDao {
    Object deleteStatisticsByTuning(long exerciseId, Continuation<? super Unit> continuation);

    Object upsertStatistics(FretboardTrainerStatistics statistics, Continuation<? super Unit> continuation);

    Object findStatistics(long exerciseId, int correctCount, int incorrectCount, Continuation<? super FretboardTrainerStatistics> continuation);
}
