/*
 * Builds and saves the range picker for one instrument. Two repository flows, the saved custom
 * ranges and the currently selected range, are combined into one ordered row list and exposed as
 * LiveData. Picking a row goes back through saveRange, which writes the row's range to the same
 * repository. When the observed flows emit that change, the list is rebuilt with the new
 * selection. The nested factory supplies the constructor arguments.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.range

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.domain.CustomInstrumentRangeRepository
import app.domain.InstrumentRange
import com.obraria.musiciankit.datalayer.pitchtrainers.CustomRangeItem
import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal class RangeViewModel(
    private val application: Application,
    private val instrument: Instrument,
    private val rangePreferences: CustomInstrumentRangeRepository
) : ViewModel() {

    /**
     * Flow of the selected range for this instrument; its values decide which row gets isSelected,
     * with InstrumentRange.Standard passed as the second argument.
     */
    private val instrumentRanges = rangePreferences.observeRangeUpdates(instrument.id, InstrumentRange.Standard)

    /**
     * Recomputed whenever either flow emits. Row order is fixed: general header, Standard,
     * ScreenLimited, instrument header, one row per custom range in repository order, then the
     * create row last. A custom row is selected only when the selection is Custom with an id equal
     * to that row's rangeId. asLiveData collects only while the LiveData has active observers.
     */
    private val items = rangePreferences.observeRange(instrument.id).combine(instrumentRanges) { ranges, range ->
        listOf(
            RangeListItem.HeaderItem(application.getString(R.string.general_ranges)),
            RangeListItem.RangeItem(
                title = application.getString(R.string.standard_ranges),
                isSelected = range is InstrumentRange.Standard,
                range = InstrumentRange.Standard
            ),
            RangeListItem.RangeItem(
                title = application.getString(R.string.extended_ranges),
                isSelected = range is InstrumentRange.ScreenLimited,
                range = InstrumentRange.ScreenLimited
            ),
            RangeListItem.HeaderItem(title())
        ) + ranges.map { item ->
            RangeListItem.RangeItem(
                title = item.name,
                isSelected = range is InstrumentRange.Custom && range.item.id == item.rangeId,
                range = InstrumentRange.Custom(CustomRangeItem(item.rangeId!!))
            )
        } + listOf(RangeListItem.CreateRangeItem)
    }.asLiveData()

    fun getItems(): LiveData<List<RangeListItem>> = items

    // Built-in instruments have a localized title; any other falls back to its name.
    private fun title(): String {
        // Keyed on the numeric id, so id 2 yields R.string.instrument_ranges_2.
        return when (instrument.id.longValue) {
            0L -> application.getString(R.string.instrument_ranges_0)
            1L -> application.getString(R.string.instrument_ranges_1)
            2L -> application.getString(R.string.instrument_ranges_2)
            3L -> application.getString(R.string.instrument_ranges_3)
            4L -> application.getString(R.string.instrument_ranges_4)
            else -> "Custom ${instrument.name} Ranges"
        }
    }

    /**
     * Runs in viewModelScope, so an unfinished write is cancelled when the ViewModel is cleared;
     * the returned Job lets a caller wait for or cancel it.
     */
    fun saveRange(item: RangeListItem.RangeItem): Job {
        return viewModelScope.launch {
            rangePreferences.updateRange(instrument.id, item.range)
        }
    }

    /**
     * Needed because the ViewModel takes constructor arguments that the default provider cannot
     * supply.
     */
    class RangeViewModelFactory(
        private val application: Application,
        private val instrument: Instrument,
        private val rangePreferences: CustomInstrumentRangeRepository
    ) : ViewModelProvider.Factory {
        /**
         * create ignores modelClass and always builds a RangeViewModel, so the cast to T is
         * unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RangeViewModel(application, instrument, rangePreferences) as T
        }
    }

}
