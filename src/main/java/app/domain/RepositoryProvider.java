/*
 * Single entry point to trainer settings and storage. Options such as timer use, attempts,
 * question counts, octave handling and time values are written through suspending save or toggle
 * calls, and observeConfig and observeSingingConfig expose them as untyped Flows. Singing and
 * non-singing counts have separate save methods.
 */
package app.domain;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Top-level access to storage. repositoryFor picks a range repository by the singing flag, and
 * statisticsRepository returns the trainer statistics store.
 */
public interface RepositoryProvider {
  /**
   * Toggle calls take no value, unlike their save counterparts saveIgnoreOctave and saveUsesTimer.
   */
  Object toggleIgnoreOctave(Continuation continuation);
  
  Object savePenaltyTime(long penaltyTime, Continuation continuation);
  
  CustomInstrumentRangeRepository repositoryFor(boolean isSinging);
  
  Object toggleUsesTimer(Continuation continuation);
  
  Object saveSingingQuestionCount(int questionCount, Continuation continuation);
  
  Object saveAttempts(int attempts, Continuation continuation);
  
  Object saveSingingAttempts(int attempts, Continuation continuation);
  
  Object saveIgnoreOctave(boolean ignoreOctave, Continuation continuation);
  
  Object saveBonusTime(long bonusTime, Continuation continuation);
  
  Object saveInitialTime(long initialTime, Continuation continuation);
  
  Object saveQuestionCount(int questionCount, Continuation continuation);
  
  Flow observeSingingConfig();
  
  Flow observeConfig();
  
  Object saveUsesTimer(boolean usesTimer, Continuation continuation);
  
  TrainerStatisticsRepository statisticsRepository();
}
