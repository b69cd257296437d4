/*
 * Builds the grouped instrument list for a picker and records the user's pick. items combines the
 * repository's summary list with the id of each instrument emitted by observeAll, rebuilding the
 * list whenever either flow emits, and exposes it as LiveData. An instrument is marked selected
 * when its id matches the latest id. With guitarOnly set, only Guitar and BassGuitar types are
 * listed. selectInstrument logs the name, then asks the repository to show that instrument.
 */
package com.obraria.musiciankit.pearlets.samples

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.instrument.InstrumentRepository
import app.instrument.InstrumentType2
import app.ui.StringIds
import com.obraria.musiciankit.instruments.AudioInstrument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import v3.InstrumentAnalytics

class InstrumentPickerViewModel(
    private val guitarOnly: Boolean,
    private val repository: InstrumentRepository
) : ViewModel() {

    /**
     * combine emits nothing until both flows have emitted at least once; asLiveData collects only
     * while the LiveData is observed.
     */
    val items: LiveData<List<InstrumentListItem>> = repository.observeSummaries()
        .combine(InstrumentIdFlow(repository.observeAll())) { allInstruments, selectedInstrumentEntityId ->
            createInstrumentItemList(allInstruments, selectedInstrumentEntityId)
        }.asLiveData()

    private fun createInstrumentItemList(
        allInstruments: List<AudioInstrument>,
        selectedInstrumentEntityId: Long
    ): List<InstrumentListItem> {
        // Filtering happens before the split, so both groups hold only selectable instruments.
        val items = allInstruments.filter { isSelectable(it) }
            .map { InstrumentListItem.Instrument(it, it.id.longValue == selectedInstrumentEntityId) }
        val builtInInstruments = items.filter { !it.instrument.isCustom }
        val customInstruments = items.filter { it.instrument.isCustom }

        val list = mutableListOf<InstrumentListItem>()
        // The built-in header is always added, even if no built-in instrument passes; the custom
        // header needs at least one custom item, so guitarOnly with just a custom bass yields
        // built-in header, custom header, bass.
        list.add(InstrumentListItem.Header(StringIds.builtInInstrumentsHeader))
        list.addAll(builtInInstruments)
        if (customInstruments.isNotEmpty()) {
            list.add(InstrumentListItem.Header(StringIds.customInstrumentsHeader))
            list.addAll(customInstruments)
        }
        return list
    }

    private fun isSelectable(instrument: AudioInstrument): Boolean {
        if (guitarOnly) {
            return instrument.type == InstrumentType2.Guitar ||
                    instrument.type == InstrumentType2.BassGuitar
        }
        return true
    }

    fun selectInstrument(instrument: AudioInstrument) {
        InstrumentAnalytics().trackInstrument(instrument.name)

        // The analytics call runs first and synchronously; this launch is cancelled if the
        // ViewModel is cleared.
        viewModelScope.launch {
            repository.showInstrument(instrument.id)
        }
    }

    // Maps each emitted instrument to its entity id.
    private class InstrumentIdFlow(
        private val flow: Flow<AudioInstrument>
    ) : Flow<Long> {
        /**
         * Each collect subscribes to the wrapped flow anew, converting every instrument to its id
         * as it arrives.
         */
        override suspend fun collect(collector: FlowCollector<Long>) {
            flow.collect(InstrumentIdCollector(collector))
        }

        class InstrumentIdCollector(
            private val collector: FlowCollector<Long>
        ) : FlowCollector<AudioInstrument> {
            override suspend fun emit(value: AudioInstrument) {
                collector.emit(value.id.longValue)
            }
        }
    }

}
