package app.domain;

import Ad.e_2;

import app.music.theory.Note;

import if_.f_2;

public interface TrainerStatisticsRepository {
   Object insertSession(String sessionId, int type, e_2 continuation);

   /**
    * Only this insert takes a session id and duration. The precision variant takes neither, and
    * its precision is a float.
    */
   Object insertStatistic(Note targetNote, Note userNote, boolean correct, int attempts, String sessionId, long timeTook, e_2 continuation);

   Object insertStatisticWithPrecision(Note targetNote, Note userNote, boolean correct, int attempts, float precision, e_2 continuation);

   Object loadStatistics(Note targetNote, Note userNote, boolean correct, int attempts, e_2 continuation);

   f_2 observeSessionsSince(long since);

   f_2 observeStatisticsSince(long since);
}
