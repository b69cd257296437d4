/*
 * Declares a data-access contract for recorded answers: deleting those before a timestamp, reading
 * all, counting, per-session statistics, batch insert and update, and observing all answers or
 * those of one category. The continuation type arguments give the value each suspending call
 * resumes with.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import app.course2.StaveExercise;
import app.course2.StaveExerciseStatistics;
import kotlinx.coroutines.flow.Flow;

import java.util.List;
import kotlin.Unit;

/**
 * Every method taking a continuation returns Object; only the two observe methods take none and
 * return a Flow.
 */
public interface AnswerStatsDao {
   Object deleteAnswersBefore(long timestamp, Continuation<? super StaveExercise> continuation);

   Object getAllAnswers(Continuation<? super Unit> continuation);

   Object getAnswerCount(Continuation<? super Integer> continuation);

   Object getSessionStats(StaveExercise exercise, Continuation<? super Unit> continuation);

   Object insertAnswers(List<StaveExercise> answers, Continuation<? super Unit> continuation);

   Flow<List<StaveExercise>> observeAllAnswers();

   Flow<List<StaveExerciseStatistics>> observeAnswersByCategory(long categoryId);

   Object updateAnswer(StaveExerciseStatistics statistics, Continuation<? super Unit> continuation);
}
