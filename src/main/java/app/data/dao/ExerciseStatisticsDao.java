package app.data.dao;

import app.course2.RalmeRenStatistics;
import app.course2.TimedSession;

import if_.f_2;

/**
 * Methods taking Ad.e_2 return Object; both observe methods take none and return f_2.
 */
public abstract class ExerciseStatisticsDao {
   public abstract Object upsert(RalmeRenStatistics stats, Ad.e_2 continuation);

   public abstract Object insertAll(TimedSession session, Ad.e_2 continuation);

   public abstract f_2 observeByTuning(long tuningId);

   public abstract f_2 observeAll(long id);
}
