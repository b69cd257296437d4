/*
 * Wraps an instrument store taken from the app component and turns the domain instruments it loads
 * or streams into AudioInstrument values. Every read path maps each DomainInstrument through
 * DomainInstrumentMapper with one shared InstrumentNameResolver built from the same Context, while
 * the delete and show methods only forward the id to the store.
 */
package app.instrument

import android.content.Context
import app.di2.AppComponentFactory
import app.instrument2.DomainInstrument
import app.instrument2.DomainInstrumentMapper
import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class InstrumentRepository(context: Context) {

    private val store = AppComponentFactory.instance.createComponent(context).instrumentRepository
    private val converter = InstrumentNameResolver(context)

    /**
     * Built-in instruments come before custom ones because compareBy on a Boolean puts false
     * first; the sort is stable, so [custom A, built-in B, custom C] maps out as B, A, C.
     */
    private fun mapToModels(list: List<DomainInstrument>): List<AudioInstrument> =
        list.sortedWith(compareBy { it.isCustom })
            .map {
                DomainInstrumentMapper.toAudioInstrument(it, converter)
            }

    suspend fun loadAll(): AudioInstrument =
        DomainInstrumentMapper.toAudioInstrument(store.loadInstruments() as DomainInstrument, converter)

    fun observeAll(): Flow<AudioInstrument> =
        store.observeInstruments().map { DomainInstrumentMapper.toAudioInstrument(it, converter) }

    fun observeSummaries(): Flow<List<AudioInstrument>> =
        store.observeCustomInstruments().map { mapToModels(it) }

    fun observeById(id: EntityId): Flow<AudioInstrument> =
        store.observeInstrument(id).map { DomainInstrumentMapper.toAudioInstrument(it, converter) }

    suspend fun deleteCustomInstrument(id: EntityId) {
        store.deleteCustomInstrument(id)
    }

    suspend fun showInstrument(id: EntityId) {
        store.showInstrument(id)
    }

    suspend fun setSamplePack(instrument: AudioInstrument, samplePack: SamplePack) {
        store.renameInstrument(instrument.id, samplePack.packId)
    }
}
