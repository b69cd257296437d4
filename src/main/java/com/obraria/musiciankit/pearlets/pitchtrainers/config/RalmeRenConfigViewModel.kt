/*
 * Builds the settings list for a pitch trainer screen and writes the user's choices back to
 * preferences. Each instrument is paired with its saved range, and a custom range is also paired
 * with its stored name and activity map. That instrument stream is then combined with the config
 * stream and the current vocal preset into one RalmeRenConfigData, exposed as LiveData. The dialog
 * ids created in toListItems are the same strings that saveDialogOption matches when a choice
 * comes back. The preference listener is registered in init and removed in onCleared, so it lives
 * exactly as long as the ViewModel.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.config

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.R as CommonR
import app.instrument.InstrumentRepository
import app.instrument.InstrumentType2 as InstrumentType
import app.instrument.storage.InstrumentRangeRepository
import app.pitch2.modes.R
import app.pitch2.modes.SequentialConfigMode
import app.settings.AppPrefs
import app.domain.InstrumentRange
import app.dialog.DialogConfig
import app.dialog.DialogOption
import app.dialog.InstrumentNames
import app.dialog.PreferencesRepository
import app.dialog.RalmeRenConfigData
import app.dialog.TimeMode
import app.dialog.CustomInstrumentData
import app.domain.AppConfig as RalmeRenConfigDomainModel
import com.obraria.musiciankit.views.instrument.FretboardActivityMap
import com.obraria.musiciankit.views.instrument.PianoActivityMap
import com.obraria.musiciankit.voice.presets.VocalPresets
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * isSinging is fixed for the ViewModel's lifetime and picks both the config source and the default
 * range passed to the range repository.
 */
class RalmeRenConfigViewModel(
    application: Application,
    private val rangePreferences: InstrumentRangeRepository,
    private val secondsFormatter: SequentialConfigMode,
    private val preferencesStore: PreferencesRepository,
    private val isSinging: Boolean
): ViewModel() {

    /**
     * Kept for resource strings and for unregistering the preference listener in onCleared.
     */
    private val application = application

    private val instrumentNameFormatter = InstrumentNames(application)

    private val instrumentRepository = InstrumentRepository(application)

    // Pairs every instrument with its saved range, then resolves the custom range data for it.
    private val instrumentFlow = instrumentRepository.observeAll()
        .flatMapLatest { audioInstrument ->
            rangePreferences.getRangesForInstrument(audioInstrument, getDefaultRange())
                .map { range -> audioInstrument to range }
        }
        .flatMapConcat { pair ->
            customRangeFlow(pair.second).map { custom ->
                Instrument(
                    pair.first.id,
                    pair.first.name,
                    pair.first.whiskeyInstrument,
                    pair.second,
                    pair.first.tuning,
                    custom?.let { CustomInstrumentData(it) }
                )
            }
        }

    /**
     * The source is chosen once, at construction, so isSinging cannot switch it later.
     */
    private val configFlow = if (isSinging) {
        preferencesStore.getSingingConfigFlow()
    } else {
        preferencesStore.getConfigFlow()
    }

    /**
     * Seeded with the current voice and difficulty, so combine has a preset value before any
     * preference changes.
     */
    private val vocalPresetsState = MutableStateFlow(getPrefs(application))
    /**
     * Rebuilds the preset on any shared preference change, whatever key changed; the StateFlow
     * drops the value if it equals the current one.
     */
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            vocalPresetsState.value = getPrefs(application)
        }

    /**
     * combine emits only after all three flows have produced a value, then rebuilds the whole item
     * list whenever any one of them changes; asLiveData collects only while the LiveData has
     * active observers.
     */
    private val state = combine(
        configFlow,
        instrumentFlow,
        vocalPresetsState,
        ::toListItems
    ).asLiveData()

    /**
     * Returns the same LiveData instance on every call, so observers share one upstream
     * collection.
     */
    fun getState(): LiveData<RalmeRenConfigData> {
        return state
    }

    init {
        // Runs after the property initializers above, so preferenceListener is already built when
        // it is registered.
        AppPrefs.registerListener(application, preferenceListener)
    }

    /**
     * Unknown dialog ids fall through the when and save nothing. The time keys are widened with
     * toLong, while the count and attempt keys are saved as Int. The returned Job lets a caller
     * wait for the write to finish.
     */
    fun saveDialogOption(dialogId: String, dialogOption: DialogOption): Job {
        return viewModelScope.launch {
            when (dialogId) {
                "question_count" ->
                    preferencesStore.saveQuestionCount(dialogOption.value)
                "singing_attempts" ->
                    preferencesStore.saveSingingAttempts(dialogOption.value)
                "singing_question_count" ->
                    preferencesStore.saveSingingQuestionCount(dialogOption.value)
                "penalty_time" ->
                    preferencesStore.savePenaltyTime(dialogOption.value.toLong())
                "initial_time" ->
                    preferencesStore.saveInitialTime(dialogOption.value.toLong())
                "attempts" ->
                    preferencesStore.saveAttempts(dialogOption.value)
                "bonus_time" ->
                    preferencesStore.saveBonusTime(dialogOption.value.toLong())
            }
        }
    }

    /**
     * The toggles flip the stored value inside the repository, while the save methods below set an
     * explicit value.
     */
    fun toggleIgnoreOctave() {
        viewModelScope.launch {
            preferencesStore.toggleIgnoreOctave()
        }
    }

    fun toggleUsesTimer() {
        viewModelScope.launch {
            preferencesStore.toggleUsesTimer()
        }
    }

    fun saveIgnoreOctave(ignoreOctave: Boolean) {
        viewModelScope.launch {
            preferencesStore.saveIgnoreOctave(ignoreOctave)
        }
    }

    fun saveUsesTimer(usesTimer: Boolean) {
        viewModelScope.launch {
            preferencesStore.saveUsesTimer(usesTimer)
        }
    }

    override fun onCleared() {
        // Unregisters before super.onCleared, mirroring the registration in init.
        AppPrefs.unregisterListener(application, preferenceListener)
        super.onCleared()
    }

    private fun getLocalizedString(resId: Int): String = application.getString(resId)

    /**
     * How a value is rendered is left entirely to SequentialConfigMode.format.
     */
    private fun formatSeconds(seconds: Number) =
        secondsFormatter.format(seconds)

    private fun createInstrumentItem(
        instrument: Instrument,
        presets: VocalPresets
    ): RalmeRenListItem.InstrumentRange {
        // Each range kind gets its own label. A Custom range whose stored record could not be
        // found has no custom data, so it falls back to the default label. ScreenLimited shows the
        // vocal preset instead.
        val name = instrumentNameFormatter.getDisplayName(instrument)
        val rangeText = when (instrument.range) {
            is InstrumentRange.Standard ->
                getLocalizedString(R.string.pearlets_pitchtrainers_range_default)
            is InstrumentRange.Custom ->
                instrument.custom?.name
                    ?: getLocalizedString(R.string.pearlets_pitchtrainers_range_default)
            InstrumentRange.ScreenLimited -> formatPresetListItem(presets)
        }
        return RalmeRenListItem.InstrumentRange(name, rangeText, instrument)
    }

    /**
     * Called by combine with the latest config, instrument and presets. All three mode variants
     * begin with the same instrument header and range row, then the settings header. Only Untimed
     * and Timed add a Mode row, and only Singing adds the IgnoreOctave row. Singing uses separate
     * dialog ids from Untimed, so its counts are saved under their own keys.
     */
    private fun toListItems(
        model: RalmeRenConfigDomainModel,
        instrument: Instrument,
        presets: VocalPresets
    ): RalmeRenConfigData {
        val items = when (model) {
            is RalmeRenConfigDomainModel.Untimed -> listOf(
                RalmeRenListItem.Header(getLocalizedString(R.string.pearlets_pitchtrainers_title_instrument)),
                createInstrumentItem(instrument, presets),
                RalmeRenListItem.Header(getLocalizedString(R.string.pearlets_pitchtrainers_title_settings)),
                RalmeRenListItem.Mode(TimeMode.Untimed),
                RalmeRenListItem.SingleLineItem(
                    getLocalizedString(CommonR.string.number_of_questions),
                    convertWithUnlimited(model.questionCount),
                    createOptionSetting(
                        model.questionCount,
                        "question_count",
                        listOf(10, 20, 30, 60, 100, -1)
                    )
                ),
                RalmeRenListItem.SingleLineItem(
                    getLocalizedString(R.string.pearlets_pitchtrainers_attempts),
                    convertWithUnlimited(model.attempts),
                    createOptionSetting(
                        model.attempts,
                        "attempts",
                        listOf(1, 3, 5, -1)
                    )
                )
            )
            is RalmeRenConfigDomainModel.Timed -> listOf(
                RalmeRenListItem.Header(getLocalizedString(R.string.pearlets_pitchtrainers_title_instrument)),
                createInstrumentItem(instrument, presets),
                RalmeRenListItem.Header(getLocalizedString(R.string.pearlets_pitchtrainers_title_settings)),
                RalmeRenListItem.Mode(TimeMode.Timed),
                RalmeRenListItem.SingleLineItem(
                    getLocalizedString(R.string.pearlets_pitchtrainers_initial_time),
                    formatSeconds(model.initialTime),
                    createOptionSetting(
                        model.initialTime.toInt(),
                        "initial_time",
                        listOf(10000, 15000, 30000, 60000)
                    ) { formatSeconds(it) }
                ),
                RalmeRenListItem.SingleLineItem(
                    getLocalizedString(R.string.pearlets_pitchtrainers_bonus_time),
                    formatSeconds(model.bonusTime),
                    createOptionSetting(
                        model.bonusTime.toInt(),
                        "bonus_time",
                        listOf(500, 1000, 3000)
                    ) { formatSeconds(it) }
                ),
                RalmeRenListItem.SingleLineItem(
                    getLocalizedString(R.string.pearlets_pitchtrainers_penalty_time),
                    formatSeconds(model.penaltyTime),
                    createOptionSetting(
                        model.penaltyTime.toInt(),
                        "penalty_time",
                        listOf(0, 500, 1000, 3000)
                    ) { formatSeconds(it) }
                )
            )
            is RalmeRenConfigDomainModel.Singing -> listOf(
                RalmeRenListItem.Header(getLocalizedString(R.string.pearlets_pitchtrainers_title_instrument)),
                createInstrumentItem(instrument, presets),
                RalmeRenListItem.Header(getLocalizedString(R.string.pearlets_pitchtrainers_title_settings)),
                RalmeRenListItem.SingleLineItem(
                    getLocalizedString(CommonR.string.number_of_questions),
                    convertWithUnlimited(model.questionCount),
                    createOptionSetting(
                        model.questionCount,
                        "singing_question_count",
                        listOf(10, 20, 30, 60, 100, -1)
                    )
                ),
                RalmeRenListItem.SingleLineItem(
                    getLocalizedString(R.string.pearlets_pitchtrainers_attempts),
                    convertWithUnlimited(model.attempts),
                    createOptionSetting(
                        model.attempts,
                        "singing_attempts",
                        listOf(1, 3, 5, -1)
                    )
                ),
                RalmeRenListItem.IgnoreOctave(model.featureEnabled)
            )
        }
        // Returns the model and instrument with the items, so the screen can read the raw values
        // beside the rendered rows.
        return RalmeRenConfigData(model, instrument, items)
    }

    /**
     * -1 is the sentinel for no limit. For example, -1 becomes the localized unlimited text, while
     * 20 becomes "20".
     */
    private fun convertWithUnlimited(numericCount: Int) =
        if (numericCount == -1) {
            getLocalizedString(R.string.pearlets_pitchtrainers_count_unlimited)
        } else {
            numericCount.toString()
        }

    /**
     * Pairs each option's label with its value and marks the one equal to selected. first throws
     * NoSuchElementException when selected is not in options, so stored values are expected to
     * come from these lists. For example, selected 3 with options 1, 3, 5 and -1 gives the labels
     * "1", "3", "5" and unlimited, and the selected option is ("3", 3).
     */
    private fun createOptionSetting(
        selected: Int,
        key: String,
        options: List<Int>,
        converter: (Int) -> String = ::convertWithUnlimited
    ): DialogConfig {
        // The converter defaults to the unlimited mapping; the time rows pass formatSeconds
        // instead, so their labels are formatted while their values stay raw Ints.
        val listOfOptions = options.map { v ->
            DialogOption(converter(v), v)
        }
        return DialogConfig(
            key,
            listOfOptions.first { it.value == selected },
            listOfOptions
        )
    }

    /**
     * Passed to the range repository as the range to use when nothing is saved for the instrument.
     */
    private fun getDefaultRange(): InstrumentRange = if (isSinging) {
        InstrumentRange.ScreenLimited
    } else {
        InstrumentRange.Standard
    }

    /**
     * Produces the preset title followed by the preset's own title in parentheses, both read from
     * resources.
     */
    private fun formatPresetListItem(presets: VocalPresets): String {
        return "${getLocalizedString(R.string.singing_easyness_preset_title)} (${getLocalizedString(presets.titleResId)})"
    }

    // Only custom ranges carry a saved name and activity map.
    private fun customRangeFlow(range: InstrumentRange) = when (range) {
        is InstrumentRange.Standard -> flowOf(null)
        is InstrumentRange.ScreenLimited -> flowOf(null)
        is InstrumentRange.Custom ->
            rangePreferences.findRange(range.item.id).map { stored ->
                if (stored == null) {
                    null
                } else {
                    // The stored data is parsed as a piano map for keyboard instruments and as a
                    // fretboard map for all other types.
                    val activityMap = if (stored.instrumentType == InstrumentType.Keyboard) {
                        PianoActivityMap.fromJson(stored.data)
                    } else {
                        FretboardActivityMap.fromJson(stored.data)
                    }
                    // The name and map pair is what CustomInstrumentData is built from in
                    // instrumentFlow.
                    stored.name to activityMap
                }
            }
    }

    /**
     * Reads voice and difficulty each time it is called, so the listener always gets fresh values.
     */
    private fun getPrefs(context: Context) = VocalPresets.of(
        AppPrefs.SingingPrefs.getSingingVoice(context),
        AppPrefs.SingingPrefs.getSingingDifficulty(context)
    )

    /**
     * modelClass is ignored, so this factory always builds a RalmeRenConfigViewModel whatever
     * class is requested. The formatter and preferences repository are created fresh for each
     * ViewModel.
     */
    class Factory(
        private val application: Application,
        private val rangePreferences: InstrumentRangeRepository,
        private val isSinging: Boolean,
    ) : ViewModelProvider.Factory {
        // Safe only when modelClass is RalmeRenConfigViewModel. Otherwise the mismatch
        // surfaces later as a ClassCastException at the caller.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // A new SequentialConfigMode and a new PreferencesRepository are built on each create
            // call, both from the application context.
            return RalmeRenConfigViewModel(
                application,
                rangePreferences,
                SequentialConfigMode(application),
                PreferencesRepository(application),
                isSinging
            ) as T
        }
    }

}
