/*
 * Abstract store for instrument configs, sample packs and fretboard trainer data, with lookups,
 * Flow observers and writes for subclasses to implement. Two default methods chain these hooks.
 * updatePack sets a config's order from nextSequence before saving it. resetDownloadState marks an
 * instrument's pack as not downloaded with no version, then deletes its files.
 */
package app.data.dao

import app.course2.FretboardTrainerConfig
import app.course2.FretboardTrainerStatistics
import app.course2.InstrumentConfig
import app.course2.InstrumentSamplePack
import app.course2.PackInstrument
import com.obraria.musiciankit.database.entities.SamplePackDownloadState
import kotlinx.coroutines.flow.Flow

/**
 * Download state has two setters, a suspend setDownloadState0 and a blocking setDownloadState;
 * the one-argument resetDownloadState below uses the suspend form.
 */
abstract class SamplePackRepository {

    open suspend fun updatePack(config: InstrumentConfig): Unit {
        // Example: nextSequence returning 7 gives the config order 8. The order is set on the
        // passed object itself before saveSequence receives it.
        config.order = nextSequence() + 1
        saveSequence(config)
    }

    abstract suspend fun nextSequence(): Int

    abstract suspend fun saveSequence(config: InstrumentConfig)

    abstract suspend fun insertSample(pack: FretboardTrainerConfig)

    abstract fun getAllPacks(): List<InstrumentConfig>

    /**
     * Returns InstrumentSamplePack rows, unlike getAllPacks, which returns InstrumentConfig
     * values.
     */
    abstract fun getPendingPacks(): List<InstrumentSamplePack>

    abstract suspend fun setDownloadState0(instrument: String, version: Long?, state: SamplePackDownloadState)

    abstract suspend fun setPackVersion(instrument: String, version: Long)

    abstract suspend fun deletePackFiles(instrument: String)

    abstract suspend fun findPackIds0(instrument: String)

    abstract suspend fun deleteById(id: Long)

    abstract suspend fun setSampleId(id: Long, sampleId: String?)

    abstract suspend fun getLastPosition(tuningId: Long): FretboardTrainerConfig?

    abstract fun findPackState(downloadId: Long): InstrumentSamplePack?

    abstract fun observePack(id: Long): Flow<InstrumentConfig?>

    abstract fun observePackState(id: Long): Flow<InstrumentConfig?>

    abstract suspend fun findPackByName(sku: String): InstrumentSamplePack?

    abstract fun observePackItems(tuningId: Long): Flow<FretboardTrainerConfig?>

    abstract fun insertPacks(samples: List<InstrumentSamplePack>)

    abstract fun updatePacks(samples: List<InstrumentConfig>)

    abstract fun setDownloadState(instrument: String, version: Long?, state: SamplePackDownloadState)

    abstract fun observeAllPacks(): Flow<List<InstrumentConfig>>

    abstract fun observeCount(tuningId: Long): Flow<List<FretboardTrainerStatistics>>

    abstract fun observeFilter(instrument: PackInstrument): Flow<List<InstrumentSamplePack>>

    abstract suspend fun countItems(id: Long): InstrumentConfig?

    abstract suspend fun getInstalledPacks(): List<InstrumentSamplePack>

    open suspend fun resetDownloadState(instrument: String): Unit {
        // The state is written before the files are deleted. The version is cleared to null
        // together with the NotDownloaded state.
        setDownloadState0(instrument, null, SamplePackDownloadState.NotDownloaded)
        deletePackFiles(instrument)
    }
}
