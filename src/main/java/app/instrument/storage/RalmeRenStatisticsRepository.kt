/*
 * Stores trainer exercise results and timed sessions through ExerciseStatisticsDao and reads them
 * back as flows of TrainerStatisticsModel. Each insert builds a row stamped with the current epoch
 * millis and a day-month-year string; rows differ only in record type, timer info or precision.
 * The observe methods map every list the DAO flow emits to domain models through the private
 * toModel converter.
 */
package app.instrument.storage

import app.course2.RalmeRenStatistics
import app.course2.TimedSession
import app.data.dao.ExerciseStatisticsDao
import app.domain.TrainerStatisticsModel
import app.domain.TrainerStatisticsRepository
import app.music.theory.Note
import app.training.TimerInfo
import com.obraria.musiciankit.model.RalmeRenStatisticsType
import kotlinx.coroutines.flow.map
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RalmeRenStatisticsRepository(
    private val dao: ExerciseStatisticsDao,
) : TrainerStatisticsRepository {

    /**
     * The pattern gives a two-digit day, a two-digit month and a four-digit year in the default
     * locale, stored beside the millisecond timestamp.
     */
    private val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

    /**
     * Despite its name this writes a row: a TYPE_NORMAL entry with neither timer nor precision.
     */
    override suspend fun loadStatistics(targetNote: Note, userNote: Note, isCorrect: Boolean, attempts: Int) {
        dao.upsert(
            RalmeRenStatistics(
                null,
                RalmeRenStatisticsType.TYPE_NORMAL,
                targetNote,
                userNote,
                isCorrect,
                attempts,
                null,
                null,
                System.currentTimeMillis(),
                dateFormat.format(Date())
            )
        )
    }

    override suspend fun insertStatistic(
        targetNote: Note,
        userNote: Note,
        isCorrect: Boolean,
        attempts: Int,
        tuningSessionId: String,
        took: Long
    ) {
        // Attaches the session id and duration as TimerInfo, so the row can be linked to a row
        // written by insertSession with the same id.
        dao.upsert(
            RalmeRenStatistics(
                null,
                RalmeRenStatisticsType.TYPE_NORMAL,
                targetNote,
                userNote,
                isCorrect,
                attempts,
                TimerInfo(tuningSessionId, took),
                null,
                System.currentTimeMillis(),
                dateFormat.format(Date())
            )
        )
    }

    override suspend fun insertSession(tuningSessionId: String, tuningTik: Int) {
        dao.insertAll(
            TimedSession(
                null,
                tuningSessionId,
                tuningTik.toLong(),
                System.currentTimeMillis(),
                dateFormat.format(Date())
            )
        )
    }

    override suspend fun insertStatisticWithPrecision(
        targetNote: Note,
        userNote: Note,
        isCorrect: Boolean,
        attempts: Int,
        precision: Float
    ) {
        // TYPE_SINGING rows carry precision instead of a timer; the Float is widened to Double.
        dao.upsert(
            RalmeRenStatistics(
                null,
                RalmeRenStatisticsType.TYPE_SINGING,
                targetNote,
                userNote,
                isCorrect,
                attempts,
                null,
                precision.toDouble(),
                System.currentTimeMillis(),
                dateFormat.format(Date())
            )
        )
    }

    override fun observeStatisticsSince(after: Long) =
        dao.observeAll(after).map {
            it.map { entry ->
                entry.toModel()
            }
        }

    override fun observeSessionsSince(after: Long) =
        dao.observeByTuning(after).map { list ->
            list.map { entry ->
                entry.toModel()
            }
        }

    /**
     * Nulls become defaults: attempts 0, precision 0.0, tookTime 0. sessionId stays null when
     * there is no timer, so a row from loadStatistics maps to null session and 0 took time.
     */
    private fun RalmeRenStatistics.toModel() = TrainerStatisticsModel(
        type,
        targetNote,
        userNote,
        attempts ?: 0,
        isCorrect,
        timer?.sessionId,
        precision ?: 0.0,
        timer?.tookTime ?: 0,
        timestamp
    )

}
