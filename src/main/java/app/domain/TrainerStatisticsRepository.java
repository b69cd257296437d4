/*
 * Store for trainer sessions and note statistics. Inserts and loads are suspending calls that take
 * a Continuation, and the two observe methods return Flows of TrainerStatisticsModel lists for a
 * given long cutoff.
 */
package app.domain;

import java.util.List;

import kotlin.coroutines.Continuation;

import app.music.theory.Note;

import kotlinx.coroutines.flow.Flow;

public interface TrainerStatisticsRepository {
   Object insertSession(String sessionId, int type, Continuation continuation);

   Object insertStatistic(Note targetNote, Note userNote, boolean correct, int attempts, String sessionId, long timeTook, Continuation continuation);

   Object insertStatisticWithPrecision(Note targetNote, Note userNote, boolean correct, int attempts, float precision, Continuation continuation);

   Object loadStatistics(Note targetNote, Note userNote, boolean correct, int attempts, Continuation continuation);

   Flow<List<TrainerStatisticsModel>> observeSessionsSince(long since);

   Flow<List<TrainerStatisticsModel>> observeStatisticsSince(long since);
}
