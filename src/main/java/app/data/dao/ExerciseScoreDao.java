package app.data.dao;

import app.course2.FretboardTrainerStatistics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * All three methods suspend. saveStatistics resumes with a FretboardTrainerStatistics rather than
 * Unit.
 */
public interface ExerciseScoreDao {
    Object getStatisticsById(long exerciseId, Continuation<? super FretboardTrainerStatistics> continuation);

    Object saveStatistics(FretboardTrainerStatistics statistics, Continuation<? super FretboardTrainerStatistics> continuation);

    Object updateCounts(long exerciseId, int correctCount, int incorrectCount, Continuation<? super Unit> continuation);
}
