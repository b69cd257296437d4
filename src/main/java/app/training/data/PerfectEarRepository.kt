/*
 * Implements EarRepository on top of two DAOs from the shared PerfectEarDatabase and a preferences
 * DataStore that holds the fretboard trainer's selected instrument id. Reads are exposed as Flows
 * mapped into domain models, and writes are suspend functions. Answer statistics are kept per
 * instrument and note: each recorded question is read, adjusted and upserted back. observeSessions
 * combines the stored selection with the instrument DAO, so a change made by resetProgress flows
 * through to its subscribers.
 */
package app.training.data

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.course2.FretboardConfig
import app.course2.FretboardTrainerConfig
import app.course2.FretboardTrainerStatistics
import app.course2.InstrumentConfig
import app.data.dao.ExerciseScoreDao
import app.data.dao.SamplePackRepository
import app.instrument.ClefType
import app.instrument.InstrumentType2
import app.instrument2.DomainInstrument
import app.instrument2.DomainInstrumentFretboardConfig
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.training.domain.EarRepository
import app.training.domain.ExerciseResults
import app.training.domain.InstrumentModel
import app.training.domain.ProgressModel
import app.training.domain.Question
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

// The fretboard trainer's own instrument choice, apart from the app's default instrument.
private val Context.settingsDataStore by preferencesDataStore("fretboard_trainer")
/**
 * When no value is stored under this key, observeSessions falls back to instrument id 1.
 */
private val SELECTED_INSTRUMENT_ID = longPreferencesKey("selected_instrument_id")

class PerfectEarRepository(private val context: Context) : EarRepository {

    private val fretboardStatisticsDao: ExerciseScoreDao
    private val instrumentDao: SamplePackRepository

    init {
        // Both DAOs come from the same database instance returned by getInstance.
        fretboardStatisticsDao = (PerfectEarDatabase.getInstance(context) as PerfectEarDatabase).fretboardStatisticsDao
        instrumentDao = (PerfectEarDatabase.getInstance(context) as PerfectEarDatabase).instrumentDao
    }

    // Looks up a config by the id's long value. If none exists, it builds a new
    // FretboardTrainerConfig from that id and s. Otherwise it overwrites the found config's data
    // with s. Both paths then write through insertSample.
    override suspend fun updateName(id: EntityId, s: String) {
        var sessionWithInstrument = instrumentDao.getLastPosition(id.longValue)

        if (sessionWithInstrument == null) {
            sessionWithInstrument = FretboardTrainerConfig(
                null, "", id.longValue, s, true, false, 0
            )
            instrumentDao.insertSample(sessionWithInstrument)
        } else {
            sessionWithInstrument.data = s
            instrumentDao.insertSample(sessionWithInstrument)
        }
    }

    // Only stores the id as the selected instrument in the DataStore. Any observeSessions
    // collector re-emits because it reads settingsDataStore.data.
    override suspend fun resetProgress(id: EntityId) {
        context.settingsDataStore.edit { preferences ->
            preferences[SELECTED_INSTRUMENT_ID] = id.longValue
        }
    }

    // Removes the statistics rows that deleteStatisticsByTuning matches for this id.
    override suspend fun deleteProgress(id: EntityId) {
        fretboardStatisticsDao.deleteStatisticsByTuning(id.longValue)
    }

    override fun observeProgress(instrumentId: EntityId): Flow<ProgressModel> {
        // Each emitted list becomes one ProgressModel. Every ExerciseResults takes the
        // instrumentId argument rather than a value read from the row.
        return instrumentDao.observeCount(instrumentId.longValue).map { statistics ->
            ProgressModel(
                instrumentId,
                statistics.map {
                    ExerciseResults(
                        instrumentId,
                        it.string,
                        it.fret,
                        it.timeTotal,
                        it.timeBest,
                        it.timesAnswered,
                        it.correctAnswers,
                        it.incorrectAnswers,
                        it.skippedKnowAnswers
                    )
                }
            )
        }
    }

    // Questions are handled in list order, one upsert each. A later question for the same note
    // looks up the row only after the earlier upsert has run.
    override suspend fun recordAnswers(list: List<Question>) {
        for (answer in list) {

            val octave = answer.note.octave
            val semitone = answer.note.semitone
            var progress =
                fretboardStatisticsDao.findStatistics(answer.instrumentId.longValue, octave, semitone)
            if (progress == null) {
                // A missing row starts from zeroed counters and times.
                progress = newProgress(answer, semitone, octave)
            }

            // Exactly one of the three counters grows per question, while timesAnswered grows for
            // every question.
            when (answer.result) {
                Question.Answer.CORRECT -> progress.correctAnswers = progress.correctAnswers + 1
                Question.Answer.INCORRECT -> progress.incorrectAnswers = progress.incorrectAnswers + 1
                Question.Answer.NOT_SURE -> progress.skippedKnowAnswers = progress.skippedKnowAnswers + 1
            }

            progress.timesAnswered = progress.timesAnswered + 1
            progress.timeTotal = progress.timeTotal + answer.answerTime
            // A new row has timeBest 0, so the less-than test alone could never replace it; the
            // first-answer check sets it instead. Example: a new row answered in 700 gets
            // timesAnswered 1 and timeBest 700. A later answer of 500 lowers timeBest to 500,
            // while one of 900 leaves it at 500.
            if (progress.timesAnswered == 1 || answer.answerTime < progress.timeBest) {
                progress.timeBest = answer.answerTime
            }

            fretboardStatisticsDao.upsertStatistics(progress)
        }
    }

    private fun newProgress(
        answer: Question,
        semitone: Int,
        octave: Int
    ): FretboardTrainerStatistics {
        // Semitone is passed before octave here. All time and count fields start at zero.
        return FretboardTrainerStatistics(null, answer.instrumentId.longValue, semitone, octave, 0L, 0L, 0, 0, 0, 0)
    }

    override fun observeInstrument(instrumentId: EntityId): Flow<InstrumentModel?> {
        return instrumentDao.observePackItems(instrumentId.longValue).map {
            // A missing instrument maps to null. A present one must have a non-null id, or the !!
            // throws.
            if (it != null) {
                InstrumentModel(
                    EntityId(it.id!!),
                    it.name,
                    it.data,
                    it.isCustom,
                    it.isSelected
                )
            } else {
                null
            }
        }
    }

    override fun observeSessions(): Flow<DomainInstrument> {

        // flatMapLatest drops the previous DAO observation whenever the stored id changes.
        val selectedSessionFlow =
            context.settingsDataStore.data
                .map { preferences -> preferences[SELECTED_INSTRUMENT_ID] ?: 1L }
                .flatMapLatest { selectedInstrumentId ->
                    instrumentDao.observePack(selectedInstrumentId)
                }

        // Without a stored instrument the one with id 1 is used.
        return selectedSessionFlow.flatMapLatest { selectedInstrument ->
            if (selectedInstrument == null) {
                // The stored id can point to an instrument the DAO does not return; in that case
                // instrument 1 is observed instead.
                instrumentDao.observePackState(1L)
            } else {
                flowOf(selectedInstrument)
            }
        }.map { this.toSummary(it!!) }
    }

    private fun toSummary(config: InstrumentConfig): DomainInstrument {
        // Enums are converted by ordinal position, so the two enum pairs must list their entries
        // in the same order. For example, a type with ordinal 2 becomes
        // InstrumentType2.entries[2]. A null fretboardConfig stays null.
        return DomainInstrument(
            EntityId(config.id!!), config.name,
            InstrumentType2.entries[config.type.ordinal],
            ClefType.entries[config.preferredClef.ordinal],
            config.samplePack,
            config.isCustom,
            config.order,
            config.fretboardConfig?.let { this.toResultSummary(it) })
    }

    // The tuning's open strings are copied into a List for the domain config.
    private fun toResultSummary(x: FretboardConfig): DomainInstrumentFretboardConfig {
        return DomainInstrumentFretboardConfig(
            x.stringCount, x.fretCount,
            x.tuning.openStrings.toList()
        )
    }
}
