package app.data.dao;

import kotlin.coroutines.Continuation;
import app.course2.StaveExercise;
import app.course2.StaveExerciseStatistics;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Every method taking a continuation returns Object; only the two observe methods take none and
 * return f_2.
 */
public interface AnswerStatsDao {
   Object deleteAnswersBefore(long timestamp, Continuation continuation);

   Object getAllAnswers(Continuation continuation);

   Object getAnswerCount(Continuation continuation);

   Object getSessionStats(StaveExercise exercise, Continuation continuation);

   Object insertAnswers(List answers, Continuation continuation);

   Flow observeAllAnswers();

   Flow observeAnswersByCategory(long categoryId);

   Object updateAnswer(StaveExerciseStatistics statistics, Continuation continuation);
}
