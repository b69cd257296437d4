/*
 * Holds the fretboard range being edited for one instrument: the instrument's default map, or a
 * map stored as JSON in the range repository when an id is given. Each edit copies the current
 * map, changes the copy and publishes it. uiState drops the initial null, so observers get nothing
 * until the default or loaded map is set. The edit methods assume that has already happened.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.range.selectors

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument
import com.obraria.musiciankit.views.instrument.FretboardActivityMap
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import app.domain.CustomInstrumentRangeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class FretboardRangeViewModel(
    id: EntityId?,
    private val instrument: Instrument,
    private val rangePreferences: CustomInstrumentRangeRepository
) : ViewModel() {

    /**
     * Null means "not loaded yet"; with an id, the map arrives later from a coroutine.
     */
    private val mutableState = MutableStateFlow<FretboardActivityMap?>(null)
    val uiState: LiveData<FretboardActivityMap> =
        mutableState.asStateFlow().filterNotNull().asLiveData()

    init {
        if (id == null) {
            mutableState.value = defaultMap()
        } else {
            loadMap(id)
        }
    }

    private fun loadMap(id: EntityId) {
        viewModelScope.launch {
            val map =
                rangePreferences.findRange(id).first()?.data?.let {
                    FretboardActivityMap.fromJson(it)
                } ?: defaultMap()
            mutableState.value = map
        }
    }

    private fun defaultMap() =
        FretboardActivityMap.defaultForInstrument(instrument.tuningConfig!!)

    fun setString(string: Int, selected: Boolean) {
        // The edit is made on a copy so the published value differs from the held one, because a
        // StateFlow does not emit a value equal to its current one. Throws if called before the
        // map is set.
        val map = mutableState.value!!.copy()
        map.setString(string, selected)
        mutableState.value = map
    }

    fun toggleFret(string: Int, fret: Int) {
        val map = mutableState.value!!.copy()

        // The last selected fret cannot be deselected
        if (map.fretboard[string][fret].toInt() == 1) {
            if (map.countSelectedFrames(-1) > 1) {
                map.fretboard[string][fret] = 0
            }
        } else {
            // Any cell value other than 1 counts as unselected and becomes 1.
            map.fretboard[string][fret] = 1
        }

        mutableState.value = map
    }

    class FretboardRangeViewModelFactory(
        private val id: EntityId?,
        private val instrument: Instrument,
        private val trainerRangePreferences: CustomInstrumentRangeRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds this view model whatever modelClass is passed and casts it to T unchecked.
            return FretboardRangeViewModel(
                id, instrument, trainerRangePreferences
            ) as T
        }
    }
}
