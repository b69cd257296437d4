package app.training.domain

import app.instrument2.DomainInstrument
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.flow.Flow

/**
 * The fretboard trainer's store: trainer configurations, per-note progress and the selected
 * instrument (PerfectEarRepository).
 */
interface EarRepository {

    suspend fun updateName(id: EntityId, s: String)

    suspend fun resetProgress(id: EntityId)

    suspend fun deleteProgress(id: EntityId)

    fun observeProgress(instrumentId: EntityId): Flow<ProgressModel>

    suspend fun recordAnswers(list: List<Question>)

    fun observeInstrument(instrumentId: EntityId): Flow<InstrumentModel?>

    fun observeSessions(): Flow<DomainInstrument>
}
