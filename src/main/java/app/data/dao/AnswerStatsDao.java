package app.data.dao;

import Ad.e_2;
import app.course2.StaveExercise;
import app.course2.StaveExerciseStatistics;
import if_.f_2;

import java.util.List;

/**
 * Every method taking a continuation returns Object; only the two observe methods take none and
 * return f_2.
 */
public interface AnswerStatsDao {
   Object deleteAnswersBefore(long timestamp, e_2 continuation);

   Object getAllAnswers(e_2 continuation);

   Object getAnswerCount(e_2 continuation);

   Object getSessionStats(StaveExercise exercise, e_2 continuation);

   Object insertAnswers(List answers, e_2 continuation);

   f_2 observeAllAnswers();

   f_2 observeAnswersByCategory(long categoryId);

   Object updateAnswer(StaveExerciseStatistics statistics, e_2 continuation);
}
