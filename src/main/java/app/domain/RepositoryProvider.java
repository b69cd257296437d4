package app.domain;

import Ad.e_2;

import if_.f_2;

/**
 * Top-level access to storage. repositoryFor picks a range repository by the custom flag, and
 * statisticsRepository returns the trainer statistics store.
 */
public interface RepositoryProvider {
  Object clearAll(e_2 continuation);
  
  Object deleteSessionsBefore(long timestamp, e_2 continuation);
  
  CustomInstrumentRangeRepository repositoryFor(boolean custom);
  
  Object loadAllSessions(e_2 continuation);
  
  Object loadAttemptsByMode(int mode, e_2 continuation);
  
  Object loadCorrectCount(int type, e_2 continuation);
  
  Object loadCountByType(int type, e_2 continuation);
  
  Object loadFlag(boolean flag, e_2 continuation);
  
  Object loadSessionById(long id, e_2 continuation);
  
  Object loadSessionsSince(long timestamp, e_2 continuation);
  
  Object loadStreak(int type, e_2 continuation);
  
  f_2 observeCustomRanges();
  
  f_2 observeSessions();
  
  Object setFlag(boolean flag, e_2 continuation);
  
  TrainerStatisticsRepository statisticsRepository();
}
