package app.data.dao

import app.course2.FretboardTrainerConfig
import app.course2.InstrumentConfig
import app.course2.InstrumentSample
import app.course2.InstrumentSamplePack
import app.course2.PackInstrument
import com.obraria.musiciankit.database.entities.SamplePackDownloadState
import kotlinx.coroutines.flow.Flow

/**
 * Download state has two setters, a suspend updateDownloadState and a blocking setDownloadState;
 * the one-argument setDownloadState below uses the suspend form.
 */
abstract class SamplePackRepository {

    /**
     * The pack goes one past the current sequence, e.g. 7 gives order 8, and is saved with that
     * order.
     */
    open suspend fun incrementPosition(config: InstrumentSamplePack): Unit {
        config.order = nextSequence() + 1
        saveSequence(config)
    }

    abstract suspend fun nextSequence(): Int

    abstract suspend fun saveSequence(config: InstrumentSamplePack)

    abstract suspend fun insertSample(pack: FretboardTrainerConfig)

    abstract fun getAllPacks(): List<InstrumentConfig>

    abstract fun getPendingPacks(): List<InstrumentConfig>

    abstract suspend fun updateDownloadState(instrument: String, version: Long?, state: SamplePackDownloadState)

    abstract suspend fun setPackVersion(instrument: String, version: Long)

    abstract suspend fun deletePackFiles(instrument: String)

    abstract suspend fun findPackIds(instrument: String): List<Long>

    abstract suspend fun deleteById(id: Long)

    abstract suspend fun setSampleId(id: Long, sampleId: String?)

    abstract suspend fun findPack(id: Long): InstrumentSample?

    abstract suspend fun findPackState(id: Long): InstrumentSample?

    abstract fun observePack(id: Long): Flow<InstrumentSample?>

    abstract fun observePackState(id: Long): Flow<InstrumentSample?>

    abstract fun findPackByName(id: Long): InstrumentConfig?

    abstract fun observePackItems(instrumentId: Long): Flow<List<InstrumentSample>>

    abstract fun insertPacks(samples: List<InstrumentSample>)

    abstract fun updatePacks(samples: List<InstrumentSample>)

    abstract fun setDownloadState(instrument: String, version: Long?, state: SamplePackDownloadState)

    abstract fun observeAllPacks(): Flow<List<InstrumentSample>>

    abstract fun observeCount(id: Long): Flow<Int>

    abstract fun observeFilter(instrument: PackInstrument): Flow<List<InstrumentSample>>

    abstract suspend fun countItems(instrument: String): Int

    abstract suspend fun getInstalledPacks(): List<InstrumentSample>

    /**
     * The state is reset to NotDownloaded with no version before the files are deleted, so a
     * failed delete still leaves the pack marked not downloaded.
     */
    open suspend fun setDownloadState(instrument: String): Unit {
        updateDownloadState(instrument, null, SamplePackDownloadState.NotDownloaded)
        deletePackFiles(instrument)
    }
}
