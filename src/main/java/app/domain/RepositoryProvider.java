package app.domain;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Top-level access to storage. repositoryFor picks a range repository by the custom flag, and
 * statisticsRepository returns the trainer statistics store.
 */
public interface RepositoryProvider {
  Object clearAll(Continuation continuation);
  
  Object deleteSessionsBefore(long timestamp, Continuation continuation);
  
  CustomInstrumentRangeRepository repositoryFor(boolean custom);
  
  Object loadAllSessions(Continuation continuation);
  
  Object loadAttemptsByMode(int mode, Continuation continuation);
  
  Object loadCorrectCount(int type, Continuation continuation);
  
  Object loadCountByType(int type, Continuation continuation);
  
  Object loadFlag(boolean flag, Continuation continuation);
  
  Object loadSessionById(long id, Continuation continuation);
  
  Object loadSessionsSince(long timestamp, Continuation continuation);
  
  Object loadStreak(int type, Continuation continuation);
  
  Flow observeCustomRanges();
  
  Flow observeSessions();
  
  Object setFlag(boolean flag, Continuation continuation);
  
  TrainerStatisticsRepository statisticsRepository();
}
