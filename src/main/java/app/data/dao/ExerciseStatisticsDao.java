package app.data.dao;

import app.course2.RalmeRenStatistics;
import app.course2.TimedSession;

import kotlinx.coroutines.flow.Flow;

/**
 * Methods taking a Continuation return Object; both observe methods take none and return a Flow.
 */
public abstract class ExerciseStatisticsDao {
   public abstract Object upsert(RalmeRenStatistics stats, kotlin.coroutines.Continuation continuation);

   public abstract Object insertAll(TimedSession session, kotlin.coroutines.Continuation continuation);

   public abstract Flow<java.util.List<RalmeRenStatistics>> observeByTuning(long tuningId);

   public abstract Flow<java.util.List<RalmeRenStatistics>> observeAll(long id);
}
