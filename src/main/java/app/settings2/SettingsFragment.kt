/*
 * Builds the app's settings screen from two preference XML resources and wires each entry to the
 * stores and helpers behind it. Setup happens in onCreatePreferences, and onStart refreshes
 * summaries that can change while the screen is away, such as the singing range, rhythm visual and
 * alarm time. While the fragment is resumed, a shared-preferences listener keeps the tempo, rhythm
 * and range summaries current. The notification entries depend on the runtime notification
 * permission: the launcher's result stores the choice and then calls updateNotificationPreferences
 * again. Language changes persist the locale and then restart the whole process after a short
 * delay.
 */
package app.settings2

import android.Manifest
import android.app.Application
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.UserManager
import android.provider.Settings
import android.view.View
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.instrument.InstrumentRepository
import app.insets.InsetsPaddingApplier
import app.music.theory.Note
import navigation.AppNavigator
import app.preferences.AnalyticsConsent
import app.preferences.AppPreferences
import app.resourceids.CommonArrays
import app.resourceids.CommonStrings
import app.reminder.AlarmScheduler
import app.settings.AppPrefs
import app.tempo.ui.TempoDialogFragment
import app.ui.strings.ThemeArrays
import app.ui.strings.TempoStringRes
import app.ui.strings.PreferenceXml
import app.format.DurationFormatterFactory
import app.settings2.AppLocale
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.instruments.AudioInstrument
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.processphoenix.ProcessPhoenix

class SettingsFragment : PreferenceFragmentCompat() {

    private val viewModel: SettingsViewModel by viewModels()
    /**
     * Lazy, so the scheduler is built on first use with requireContext(); every use must therefore
     * happen while the fragment is attached. It stores the reminder mode and alarm time and
     * formats the alarm time for summaries.
     */
    private val billing by lazy { AlarmScheduler(requireContext()) }

    /**
     * Held in a field so the same instance can be unregistered in onPause. It maps changed storage
     * keys to summary refreshes; the "tempo" key refreshes the "default_tempo" entry.
     */
    private val prefListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        if ("rhythm_visual_types" == key) {
            findPreference<Preference>("rhythm_visual_types")?.let {
                updateRhythmVisualSummary(it)
            }
        }
        if ("tempo" == key) {
            findPreference<Preference>("default_tempo")?.summary =
                getString(TempoStringRes.TEMPO_FORMAT, AppPrefs.GeneralPrefs.getTempo(
                    context))
        }
        if ("range_from1" == key || "range_to1" == key) {
            updateSingingRangeSummary()
        }
    }

    /**
     * Lazy and tied to requireActivity(); it is only passed to Note.toAltNameWith when the singing
     * range summary is built.
     */
    private val subscriptionStatus by lazy { DurationFormatterFactory.create(requireActivity()) }

    /**
     * Registered as a property initializer because result launchers must be created before the
     * fragment reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Permission was granted
            AppPrefs.PelleRelPrefs.setDailyExercisesNotifications(requireActivity(), true)
        } else {
            // A denial also turns the reminder mode off through showPermissionDeniedDialog, so
            // both notification settings end up off.
            AppPrefs.PelleRelPrefs.setDailyExercisesNotifications(requireActivity(), false)
            // Permission denied, show a dialog with a link to app settings
            showPermissionDeniedDialog()
        }
        // Update UI after permission result
        updateNotificationPreferences()
    }

    override fun onResume() {
        super.onResume()
        // Registration is paired with onPause, so summaries refresh only for changes made while
        // this screen is in the foreground. Changes made elsewhere are picked up by onStart
        // instead.
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(prefListener)
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(prefListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to the view lifecycle, so updates stop when the view is destroyed
        // even though the view model outlives it.
        viewModel.state.observe(viewLifecycleOwner) { instrument ->
            updateInstrumentSummary(instrument)
        }
        // Left and right padding add the system-bar insets to the initial padding, and the bottom
        // adds only the IME inset. For example, an initial bottom of 8 with a 300 px keyboard
        // gives 308; top padding is left as it is.
        InsetsPaddingApplier.instance.applyInsets(listView) { v, insets, initialPadding ->
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val convertedInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                initialPadding.left + convertedInsets.left,
                v.paddingTop,
                initialPadding.right + convertedInsets.right,
                initialPadding.bottom + bottomInset,
            )
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        AppPreferences.logScreen(context, "Preferences")
        // Both resources are merged into one screen, and they must be inflated before any
        // findPreference call below, which otherwise returns null.
        addPreferencesFromResource(PreferenceXml.PREFERENCES_MAIN)
        addPreferencesFromResource(PreferenceXml.PREFERENCES_EXTRA)

        findPreference<SwitchPreferenceCompat>("use_old_design")?.setOnPreferenceChangeListener { _, newValue ->
            val use = newValue as Boolean
            AppPreferences.AppThemePreference.setOldDesign(context, use)
            true
        }


        updateSingingRangeSummary()
        findPreference<Preference>("conf_singing_range")?.setOnPreferenceClickListener {
            purchaseManager.openVocalRangeChooser(requireActivity(), false)
            true
        }

        // Returning true lets the ListPreference persist the tag as well. The restart is scheduled
        // so the process comes back up with the new locale applied.
        findPreference<ListPreference>("language_override")?.setOnPreferenceChangeListener { _, newValue ->
            val languageTag = newValue as String
            AppPreferences.AppLocalePreference.setLocale(context, languageTag)
            Toast.makeText(context, CommonStrings.RESTART_NOTICE, Toast.LENGTH_LONG).show()
            scheduleAppRestart()
            true
        }

        (findPreference<Preference>("default_tempo"))?.apply {
            summary = getString(TempoStringRes.TEMPO_FORMAT, AppPrefs.GeneralPrefs.getTempo(context))
            setOnPreferenceClickListener(::onTempoClick)
        }

        // Sets the enabled state of the notification entries before the reminder summary and
        // listeners below are attached.
        updateNotificationPreferences()

        val alarmTimePref = findPreference<Preference>("daily_practice_alarm_time_of_day")
        findPreference<ListPreference>("daily_practice_reminders")?.apply {
            // The summary shows the entry label of the selected value, not the stored value, and
            // is null when nothing is selected.
            summaryProvider = Preference.SummaryProvider<ListPreference>(::getPreferenceSummary)
            onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newValue ->
                    onAlarmPreferenceChanged(alarmTimePref, newValue)
                }
        }
        alarmTimePref?.let {
            // The time entry is usable only in SCHEDULE mode. onAlarmPreferenceChanged
            // re-evaluates this after each mode change.
            it.isEnabled =
                AppPrefs.DailyPracticePrefs.getReminderMode(requireContext()) ==
                AppPrefs.DailyPracticePrefs.ReminderMode.SCHEDULE

            it.onPreferenceClickListener = Preference.OnPreferenceClickListener { _ ->
                val hrs = AppPrefs.DailyPracticePrefs.getAlarmHours(
                    requireContext()
                )
                val mins = AppPrefs.DailyPracticePrefs.getAlarmMinutes(
                    requireContext()
                )
                // Opens in 24-hour mode at the stored time. Choosing a time stores it through the
                // scheduler right away.
                val timePicker = TimePickerDialog(
                    requireContext(),
                    { _: TimePicker?, hourOfDay: Int, minute: Int ->
                        billing.setScheduledTime(
                            hourOfDay,
                            minute
                        )
                    },
                    hrs,
                    mins,
                    true,
                )
                // The dismiss listener also runs when the dialog is cancelled, so the summary is
                // refreshed from the stored time in both cases.
                timePicker.setOnDismissListener { _: DialogInterface? ->
                    findPreference<Preference>("daily_practice_alarm_time_of_day")?.summary =
                        billing.formatScheduledTime()
                }
                timePicker.show()
                true
            }
        }

        findPreference<Preference>("pref_iab")?.setOnPreferenceClickListener {
            purchaseManager.openUpgradeStore(requireActivity(), null)
            true
        }

        findPreference<Preference>("pref_backup_manual")?.setOnPreferenceClickListener {
            purchaseManager.openManualBackup(requireActivity())
            true
        }

        findPreference<Preference>("pref_instrument")?.setOnPreferenceClickListener {
            purchaseManager.openInstrumentSelector(requireActivity())
            true
        }

        (findPreference<ListPreference>("themePref"))?.let {
            val selectedTheme = AppPrefs.GeneralPrefs.getThemePreference(context)
            it.summary = getThemeTitle(selectedTheme)
            it.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newValue ->
                    val theme = newValue as String
                    it.summary = getThemeTitle(theme)

                    AppLocale.applyTheme(theme)
                    true
                }
        }

        findPreference<Preference>("dailies_group")?.let {
            it.isVisible = true
        }

        val crashlytics = FirebaseCrashlytics.getInstance()
        // The listener forwards the switch value straight to Crashlytics; returning true lets the
        // switch store its own value.
        findPreference<Preference>("pref_allow_crash_reporting")?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, isEnabled ->
                crashlytics.setCrashlyticsCollectionEnabled(isEnabled as Boolean)
                true
            }

        val analytics = AnalyticsConsent(requireActivity())
        findPreference<Preference>("pref_allow_analytics")?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, isEnabled ->
                analytics.setEnabled(isEnabled as Boolean)
                true
            }
    }

    override fun onStart() {
        super.onStart()
        // Runs again on every start, so a range chosen in the vocal range chooser appears when the
        // user returns to this screen.
        updateSingingRangeSummary()
        hideIapIfRestricted()

        (findPreference<Preference>("rhythm_visual_types"))?.let { updateRhythmVisualSummary(it) }
        (findPreference<Preference>("daily_practice_alarm_time_of_day"))?.let {
            it.summary = billing.formatScheduledTime()
        }
    }

    // Turns the reminders off and offers a shortcut to the app's system settings.
    private fun showPermissionDeniedDialog() {
        // Storing "off" keeps the reminder setting consistent with the missing permission before
        // the user is offered the system settings.
        AppPrefs.DailyPracticePrefs.setReminderMode(requireActivity(), "off")
        AlertDialog.Builder(requireActivity())
            .setTitle(getString(TempoStringRes.DIALOG_TITLE))
            .setMessage(getString(TempoStringRes.DIALOG_MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(CommonStrings.APP_SETTINGS) { _, _ -> openAppSettings() }
            .show()
    }

    private fun openAppSettings() {
        // Opens this package's system details page, where the user can grant notifications by
        // hand.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    private fun getThemeTitle(themePref: String): String {
        val themes = requireActivity().resources.getStringArray(ThemeArrays.NAMES)
        // The theme names array is expected to hold at least three entries. "light" maps to index
        // 0, "dark" to index 1, and any other value, including unknown ones, to index 2.
        return when (themePref) {
            "light" -> themes[0]
            "dark" -> themes[1]
            else -> themes[2]
        }
    }

    private fun updateInstrumentSummary(instrument: AudioInstrument) {
        findPreference<Preference>("pref_instrument")?.summary = instrument.name
    }

    private fun updateNotificationPreferences() {
        // Before API 33 notifications need no runtime permission, so the entries keep the state
        // set in the XML.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationPref = findPreference<SwitchPreferenceCompat>("pref_daily_exercises_notifications")
            val notificationWarning = findPreference<Preference>("pref_daily_exercises_notifications_warning")
            val dailyPracticePref = findPreference<ListPreference>("daily_practice_reminders")
            val dailyPracticeWarning = findPreference<Preference>("daily_practice_reminders_warning")

            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED
            ) {
                // Permission is not granted: disable the switches and let the warnings request it
                notificationPref?.isEnabled = false
                notificationWarning?.isVisible = true
                // Both warning rows start the same permission request, and its result calls this
                // method again to flip the entries.
                notificationWarning?.onPreferenceClickListener = Preference.OnPreferenceClickListener { _ ->
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    true
                }

                dailyPracticePref?.isEnabled = false
                dailyPracticeWarning?.isVisible = true
                dailyPracticeWarning?.onPreferenceClickListener = Preference.OnPreferenceClickListener { _ ->
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    true
                }
            } else {
                // Clearing the click listeners keeps the hidden warnings from launching a request
                // once permission is held.
                notificationPref?.isEnabled = true // Enable the switch if permission is already granted
                notificationWarning?.isVisible = false
                notificationWarning?.onPreferenceClickListener = null
                dailyPracticePref?.isEnabled = true // Enable the switch if permission is already granted
                dailyPracticeWarning?.isVisible = false
                dailyPracticeWarning?.onPreferenceClickListener = null
            }
        }
    }

    private fun updateSingingRangeSummary() {
        val rangePref = findPreference<Preference>("conf_singing_range")
        if (rangePref != null) {
            val minNote = AppPrefs.SingingPrefs.getRangeFrom(context)
            val maxNote = AppPrefs.SingingPrefs.getRangeTo(context)

            // A stored value of -1 means no range has been chosen, so the companion defaults are
            // used. Both values are MIDI note numbers.
            val rangeFrom = Note.fromMidi(if (minNote == -1) DEFAULT_RANGE_MIN.toInt() else minNote)
            val rangeTo = Note.fromMidi(if (maxNote == -1) DEFAULT_RANGE_MAX.toInt() else maxNote)
            rangePref.summary = getString(CommonStrings.SINGING_RANGE_FORMAT, rangeFrom.toAltNameWith(subscriptionStatus), rangeTo.toAltNameWith(subscriptionStatus))
        }
    }

    /**
     * A getter, so the navigator is looked up again on each access; it throws if the fragment is
     * not attached to an activity.
     */
    private val purchaseManager: AppNavigator
        get() = PromoWindows.getAppComponent(requireActivity()).navigator

    private fun updateRhythmVisualSummary(visualPref: Preference) {
        val visualType = AppPrefs.RhythmPrefs.getRhythmVisualType(context)
        // The enum's ordinal indexes the string array, so the array must list labels in the same
        // order as the enum's constants.
        visualPref.summary = requireActivity().resources.getStringArray(CommonArrays.RHYTHM_VISUAL_TYPES)[visualType.ordinal]
    }

    /**
     * Scoped by viewModels(), so it survives configuration changes. The flow is converted to
     * LiveData, which is collected only while an observer is active.
     */
    class SettingsViewModel(application: Application) : AndroidViewModel(application) {

        private val instrumentRepository = InstrumentRepository(application)

        val state = instrumentRepository.observeAll().asLiveData()
    }

    private fun onTempoClick(preference: Preference): Boolean {
        val tag = "tempo-dialog"
        val fragmentManager = requireActivity().supportFragmentManager
        // Shown on the activity's fragment manager under a fixed tag. The summary updates through
        // prefListener once the "tempo" key changes.
        TempoDialogFragment.newInstance().show(fragmentManager, tag)
        return true
    }

    private fun getPreferenceSummary(preference: ListPreference): CharSequence? = preference.entry

    private fun onAlarmPreferenceChanged(
        preference: Preference?,
        newValue: Any,
    ): Boolean {
        // The mode is stored through the scheduler and then read back, so the time entry's enabled
        // state follows the stored mode rather than the raw new value.
        billing.setMode(newValue as String)
        if (preference != null) {
            preference.isEnabled =
                AppPrefs.DailyPracticePrefs.getReminderMode(requireContext()) ==
                        AppPrefs.DailyPracticePrefs.ReminderMode.SCHEDULE
        }
        // Returning true also lets the ListPreference persist the new value, which keeps its
        // entry-based summary current.
        return true
    }

    /**
     * Evaluates to null and does nothing when the fragment has no context.
     */
    private fun restartApp() = context?.let {
        val intent = PromoWindows.getAppComponent(it).navigator
            .createLauncherIntent(requireActivity())
        // These flags launch the new task with a cleared back stack, and ProcessPhoenix then ends
        // the current process.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        ProcessPhoenix.triggerRebirth(it, intent)
    }

    private fun hideIapIfRestricted() {
        val manager = requireActivity().getSystemService(Context.USER_SERVICE) as UserManager
        val restrictions = manager.getApplicationRestrictions(requireActivity().packageName)
        // Reads managed app restrictions. The entry is removed only when the "restrict_iap" key is
        // present and true; once removed, later onStart calls find nothing and do nothing.
        if (restrictions?.containsKey("restrict_iap") == true) {
            val disableIAB = restrictions.getBoolean("restrict_iap", false)
            if (disableIAB) {
                findPreference<Preference>("pref_iab")?.let {
                    preferenceScreen.removePreference(it)
                }
            }
        }
    }

    private fun scheduleAppRestart() {
        // The restart runs 300 ms later on the view's handler, after the language listener has
        // returned true and the new value has been persisted. requireView() throws if the view is
        // already gone.
        requireView().postDelayed({
            restartApp()
        }, 300)
    }

    companion object {
        /**
         * Default range bounds built once per class load from note builders, used when no range is
         * stored.
         */
        private val DEFAULT_RANGE_MIN: Byte = Note.C_NOTE_BUILDER.build(3).toMidi()
        private val DEFAULT_RANGE_MAX: Byte = Note.F_NOTE_BUILDER.build(6).toMidi()
    }
}
