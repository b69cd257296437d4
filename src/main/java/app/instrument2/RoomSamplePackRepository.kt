/*
 * Serves sample pack data from the Room instrument DAO as domain models. Every read converts
 * entities with toModel, which maps the instrument type and download state by enum position.
 * observeLorriTor wraps the DAO's flow so each emitted list is converted the same way. Writes go
 * the other direction, turning domain download states into entity states by ordinal before handing
 * them to the DAO.
 */
package app.instrument2

import android.content.Context
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.database.entities.SamplePackDownloadState
import com.obraria.musiciankit.pearlets.samples.model.SamplePack
import app.course2.InstrumentSamplePack
import app.course2.PackInstrument
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.instrument.InstrumentType2

class RoomSamplePackRepository(context: Context) : SamplePackRepository {

    override fun getSamplePack(id: Long): InstrumentSamplePackDomain? {
        return dao.findPackState(id)?.toModel()
    }

    /**
     * Non-suspending twin of updateDownloadState; the two call differently named DAO methods with
     * the same arguments.
     */
    override fun updateDownloadStateBlocking(
        sku: String,
        downloadId: Long?,
        downloadState: InstrumentSamplePackDomain.DownloadState
    ) = dao.setDownloadState(
        sku,
        downloadId,
        SamplePackDownloadState.entries[downloadState.ordinal]
    )

    override fun observeLorriTor(type: InstrumentType2): Flow<List<InstrumentSamplePackDomain>> {
        return SamplePackFlow(dao.observeFilter(type.toEntityType()), this)
    }

    override fun getLorriTor(): List<InstrumentSamplePackDomain> {
        return dao.getPendingPacks().map { it.toModel() }
    }

    override suspend fun updateDownloadState(
        sku: String,
        downloadId: Long?,
        downloadState: InstrumentSamplePackDomain.DownloadState
    ) {
        dao.setDownloadState0(sku, downloadId, SamplePackDownloadState.entries[downloadState.ordinal])
    }

    override suspend fun refreshSamplePack(sku: String): InstrumentSamplePackDomain? {
        return dao.findPackByName(sku)?.toModel()
    }

    /**
     * Stores a timestamp seven days past now as the pack version: 7 days is 604,800,000 ms, so a
     * call at time T writes T + 604,800,000.
     */
    override suspend fun saveSamplePack(pack: SamplePack) {
        val week = TimeUnit.DAYS.toMillis(7)
        val oneWeekAhead = System.currentTimeMillis() + week
        dao.setPackVersion(pack.sku, oneWeekAhead)
    }

    /**
     * Removes no row here; it only asks the DAO to reset the download state for this sku.
     */
    override suspend fun deleteSamplePack(sku: String) {
        dao.resetDownloadState(sku)
    }

    private fun InstrumentSamplePack.toModel(): InstrumentSamplePackDomain {
        return InstrumentSamplePackDomain(
            sku,
            type.toInstrumentType(),
            order,
            trialEnds,
            downloadId,
            downloadState.toModel()
        )
    }

    /**
     * These ordinal conversions depend on InstrumentType2 and PackInstrument listing matching
     * constants in the same order.
     */
    private fun PackInstrument.toInstrumentType(): InstrumentType2 {
        return InstrumentType2.entries[this.ordinal]
    }

    private fun InstrumentType2.toEntityType(): PackInstrument {
        return PackInstrument.entries[this.ordinal]
    }

    private fun SamplePackDownloadState.toModel(): InstrumentSamplePackDomain.DownloadState {
        return InstrumentSamplePackDomain.DownloadState.entries[this.ordinal]
    }

    /**
     * Initialized at construction even though it is declared after the methods; no initializer
     * calls a member before the constructor finishes.
     */
    private val dao = PerfectEarDatabase
        .FACTORY
        .getInstance(context)
        .instrumentDao

    // Maps every list of entities emitted by the DAO to domain models.
    private class SamplePackFlow(
        private val flow: Flow<List<InstrumentSamplePack>>,
        private val repository: RoomSamplePackRepository
    ) : Flow<List<InstrumentSamplePackDomain>> {

        private class SamplePackMappingCollector(
            private val collector: FlowCollector<List<InstrumentSamplePackDomain>>,
            private val repository: RoomSamplePackRepository
        ) : FlowCollector<List<InstrumentSamplePack>> {

            /**
             * repository.run supplies the dispatch receiver that the repository's private member
             * extension toModel needs.
             */
            override suspend fun emit(value: List<InstrumentSamplePack>) = collector.emit(
                value.map { repository.run { it.toModel() } }
            )
        }

        /**
         * Nothing is buffered: each collect call collects the DAO flow with a fresh mapping
         * collector that forwards each converted list to the caller.
         */
        override suspend fun collect(collector: FlowCollector<List<InstrumentSamplePackDomain>>) {
            flow.collect(SamplePackMappingCollector(collector, repository))
        }
    }
}
