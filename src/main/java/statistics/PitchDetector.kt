/*
 * Each method moves one repository write onto the IO dispatcher with withContext and suspends
 * until that write returns, so callers can record from the main thread.
 */
package statistics

import app.domain.TrainerStatisticsRepository
import app.music.theory.Note
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Records the answers of the pitch trainers (pitch game and note singing) in the trainer statistics
 * table, through the repository that RepositoryProvider.statisticsRepository() gives.
 */
class PitchDetector(private val repository: TrainerStatisticsRepository) {

    /**
     * Passes the four answer values unchanged to the repository's loadStatistics.
     */
    suspend fun recordAnswer(note: Note, answer: Note, correct: Boolean, attempts: Int) {
        withContext(Dispatchers.IO) { repository.loadStatistics(note, answer, correct, attempts) }
    }

    /**
     * Same as the other overload, but it also stores a precision value, through
     * insertStatisticWithPrecision.
     */
    suspend fun recordAnswer(note: Note, answer: Note, correct: Boolean, attempts: Int, precision: Float) {
        withContext(Dispatchers.IO) { repository.insertStatisticWithPrecision(note, answer, correct, attempts, precision) }
    }

    /**
     * Stores an answer tagged with its session id and answering speed; trackSessionFinished then
     * records that session's time under the same id.
     */
    suspend fun trackAnswer(note: Note, askedNote: Note, isSolved: Boolean, attemptCount: Int, sessionId: String, answeringSpeed: Long) {
        withContext(Dispatchers.IO) { repository.insertStatistic(note, askedNote, isSolved, attemptCount, sessionId, answeringSpeed) }
    }

    suspend fun trackSessionFinished(sessionId: String, time: Int) {
        withContext(Dispatchers.IO) { repository.insertSession(sessionId, time) }
    }
}
