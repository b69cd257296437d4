/*
 * Holds the piano range being edited: the standard map, or a map stored as JSON in the range
 * repository when an id is given. Edits copy the current map, change the copy and publish it.
 * uiState skips the initial null, so the setters must not run before the map is set.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.range.selectors

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.views.instrument.PianoActivityMap
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import app.domain.CustomInstrumentRangeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PianoRangeViewModel(
    id: EntityId?,
    private val rangePreferences: CustomInstrumentRangeRepository
) : ViewModel() {

    /**
     * Null until the standard or loaded map is published.
     */
    private val mutableState = MutableStateFlow<PianoActivityMap?>(null)
    val uiState: LiveData<PianoActivityMap> =
        mutableState.asStateFlow().filterNotNull().asLiveData()

    init {
        if (id == null) {
            mutableState.value = PianoActivityMap.standard()
        } else {
            loadMap(id)
        }
    }

    /**
     * Returns the launched Job. It reads only the first emission, and falls back to the standard
     * map when there is no record or no data.
     */
    private fun loadMap(id: EntityId) = viewModelScope.launch {
        val map =
            rangePreferences.findRange(id).first()?.data?.let {
                PianoActivityMap.fromJson(
                    it
                )
            } ?: PianoActivityMap.standard()
        mutableState.value = map
    }

    fun setOctave(octave: Int, selected: Boolean) {
        // Copying first lets the StateFlow emit the changed map. The !! throws if no map is set
        // yet.
        val map = mutableState.value!!.copy()
        map.setOctave(octave, selected)
        mutableState.value = map
    }

    fun toggleNote(note: Int) {
        val map = mutableState.value!!.copy()
        map.toggleNote(note)
        mutableState.value = map
    }

    class PianoRangeViewModelFactory(
        private val id: EntityId?,
        private val instrumentRangeRepo: CustomInstrumentRangeRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and casts the new view model to T unchecked.
            return PianoRangeViewModel(
                id, instrumentRangeRepo
            ) as T
        }
    }
}
