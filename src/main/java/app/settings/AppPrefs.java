/*
 * Exposes the app's settings as static getters and setters over one process-wide default
 * SharedPreferences instance, grouped into nested classes by feature. Every accessor goes through
 * getPrefs, which lazily loads and caches that instance and, on the first load in a process,
 * records an install id, a first-launch flag and a first-seen timestamp. Getters supply a default
 * when a key is absent, and setters write through an editor with apply. Listener registration and
 * the diagnostic dump in describePrefs use the same cached instance, so all callers see one shared
 * store.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;
import java.util.UUID;

public abstract class AppPrefs {

    /**
     * Cached store, null until the first loadPrefs call; after that, the Context passed to any
     * accessor is ignored.
     */
    private static SharedPreferences prefs = null;

    public abstract static class PromoBannerPrefs {

        public static boolean shouldShowClefsBanner(Context context) {
            // The stored flag records "hidden", so it is negated; with the default false, the
            // banner shows until hideClefsBanner writes true under the same key.
            return !getPrefs(context).getBoolean("clefs-promo-banner-hidden-3", false);
        }

        public static void hideClefsBanner(Context context) {
            getPrefs(context).edit().putBoolean("clefs-promo-banner-hidden-3", true).apply();
        }

    }

    public abstract static class CrashReportPrefs {

        public static boolean isCrashReportingAllowed(Context context) {
            // Defaults to true, so reporting counts as allowed unless some other code stores false
            // under this key.
            return getPrefs(context).getBoolean("pref_allow_crash_reporting", true);
        }
    }

    public abstract static class ClefsBannerPrefs {

        public static boolean canShowClefsBanner(Context context) {
            return getPrefs(context).getBoolean("can_show_clefs_banner", false);
        }

    }

    public abstract static class RootAbovePrefs {

        public static boolean isPlayRootAbove(Context context) {
            return getPrefs(context).getBoolean("play_root_above", true);
        }

    }

    public abstract static class AppIconPrefs {

        public static String getCustomAppIcon(Context context) {
            // Returns null when no alias has ever been stored.
            return getPrefs(context).getString("custom-app-icon", null);
        }

        public static void setCustomAppIcon(Context context, String alias) {
            getPrefs(context).edit().putString("custom-app-icon", alias).apply();
        }

    }

    public abstract static class DataCleanupPrefs {

        public static long getLastDataCleanup(Context context) {
            // 0 means no cleanup has been recorded yet.
            return getPrefs(context).getLong("last_data_cleanup", 0);
        }

        public static void setLastDataCleanup(Context context, long lastHandle) {
            getPrefs(context).edit().putLong("last_data_cleanup", lastHandle).apply();
        }

    }

    public abstract static class DialogPrefs {

        public static boolean isDialogFirstTime(Context context, String dialogKey) {
            // Each dialog gets its own key built from a prefix plus dialogKey; for example "intro"
            // gives "dlg-ft-intro". The default true treats an unseen dialog as first time.
            return getPrefs(context).getBoolean("dlg-ft-" + dialogKey, true);
        }

        public static boolean isDialogNotShown(Context context, String dialogKey) {
            // The "dlg-ns-" prefix keeps this flag apart from the first-time flag for the same
            // dialogKey, and it defaults to false.
            return getPrefs(context).getBoolean("dlg-ns-" + dialogKey, false);
        }

        public static void setDialogFirstTime(Context context,String dialogKey, boolean value) {
            getPrefs(context).edit().putBoolean("dlg-ft-" + dialogKey, value).apply();
        }

        public static void setDialogNotShown(Context context, String dialogKey, boolean value) {
            getPrefs(context).edit().putBoolean("dlg-ns-" + dialogKey, value).apply();
        }

    }

    public abstract static class PlayGamesPrefs {

        public static boolean isUsePlayGames(Context context) {
            return getPrefs(context).getBoolean("use-play-games", false);
        }

        public static void setUsePlayGames(Context context, boolean isChecked) {
            getPrefs(context).edit().putBoolean("use-play-games", isChecked).apply();
        }
    }

    public abstract static class SightReadingPrefs {

        public static int getSightReadingMode(Context context) {
            return getPrefs(context).getInt("sr_default_mode", 0);
        }

        public static void setSightReadingMode(Context context, int modeIdx) {
            getPrefs(context).edit().putInt("sr_default_mode", modeIdx).apply();
        }
    }

    public abstract static class RhythmPrefs {

        public enum VisualType {
            LINE, BAR, NONE
        }

        public static int getLatencyAdjustment(Context context) {
            // Defaults to 0, which means no adjustment until one is saved.
            return getPrefs(context).getInt("latency_adjustment", 0);
        }

        public static void setLatencyAdjustment(Context context, int value) {
            getPrefs(context).edit().putInt("latency_adjustment", value).apply();
        }

        public static boolean isRhythmLatencyCalibrated(Context context) {
            return getPrefs(context).getBoolean("rhythm_latency_calibrated", false);
        }

        public static void setRhythmLatencyCalibrated(Context context, boolean value) {
            getPrefs(context).edit().putBoolean("rhythm_latency_calibrated", value).apply();
        }

        public static boolean isRhythmLatencyCalibrationFirstTime(Context context) {
            return getPrefs(context).getBoolean("rhythm_latency_calibration_first_time", true);
        }

        public static void setRhythmLatencyCalibrationFirstTime(Context context, boolean value) {
            getPrefs(context).edit().putBoolean("rhythm_latency_calibration_first_time", value).apply();
        }

        public static VisualType getRhythmVisualType(Context context) {
            // The default is the LINE constant's string form, so an absent key reads back as LINE.
            String typeStr = getPrefs(context).getString("rhythm_visual_types", VisualType.LINE.toString());
            // valueOf needs an exact constant name, so a stored string that names no VisualType
            // makes it throw IllegalArgumentException.
            return VisualType.valueOf(typeStr);
        }

    }

    /**
     * Package-private, so only code in app.settings can reach these accessors.
     */
    abstract static class GarraTorPrefs {

        static int getGarraTorPageIndex(Context context) {
            return getPrefs(context).getInt("garrator_selected_page_index", 0);
        }

        static void setGarraTorPageIndex(Context context, int index) {
            getPrefs(context).edit().putInt("garrator_selected_page_index", index).apply();
        }

        static boolean isTooltipShown(Context context, int resId) {
            // Each tooltip has its own flag, keyed by the resource id appended to a fixed prefix,
            // and it defaults to not shown.
            return getPrefs(context).getBoolean("flat_home_shown_tooltipz_" + resId, false);
        }

        static void setTooltipShown(Context context, int resId) {
            getPrefs(context).edit().putBoolean("flat_home_shown_tooltipz_" + resId, true).apply();
        }
    }

    public abstract static class DailyPracticePrefs {
        public static ReminderMode getReminderMode(Context context) {
            // An absent key reads as "off". Each known string maps to one mode; note that "daily"
            // maps to PERIOD.
            switch (getPrefs(context).getString("daily_practice_reminders", "off")) {
                case "off":
                    return ReminderMode.OFF;
                case "schedule":
                    return ReminderMode.SCHEDULE;
                case "daily":
                    return ReminderMode.PERIOD;
            }
            // Any stored string other than the three cases falls through to OFF.
            return ReminderMode.OFF;
        }

        /**
         * The raw string is stored unchecked, so only "off", "schedule" or "daily" will read back
         * as anything other than OFF.
         */
        public static void setReminderMode(Context context, String value) {
            getPrefs(context).edit().putString("daily_practice_reminders", value).apply();
        }

        public static int getAlarmHours(Context context) {
            // Together with the minutes default, an unset alarm reads as 12:00.
            return getPrefs(context).getInt("daily_practice_alarm_time_hours", 12);
        }

        public static int getAlarmMinutes(Context context) {
            return getPrefs(context).getInt("daily_practice_alarm_time_minutes", 0);
        }

        public static void setAlarmTime(Context context, int hours, int minutes) {
            // Hours and minutes go through one editor, so they are applied together rather than as
            // two separate writes.
            getPrefs(context).edit()
                    .putInt("daily_practice_alarm_time_hours", hours)
                    .putInt("daily_practice_alarm_time_minutes", minutes)
                    .apply();
        }

        public enum ReminderMode {
            OFF, SCHEDULE, PERIOD
        }

    }

    public abstract static class PelleRelPrefs {

        public static boolean isDailyExercisesNotifications(Context context) {
            return getPrefs(context).getBoolean("pref_daily_exercises_notifications", true);
        }

        public static void setDailyExercisesNotifications(Context context, boolean value) {
            getPrefs(context).edit().putBoolean("pref_daily_exercises_notifications", value).apply();
        }

        public static boolean isDailyExercisesNotificationsHidden(Context context) {
            return getPrefs(context).getBoolean("pref_daily_exercises_notifications_hidden", false);
        }

        public static void setDailyExercisesNotificationsHidden(Context context, boolean value) {
            getPrefs(context).edit().putBoolean("pref_daily_exercises_notifications_hidden", value).apply();
        }

        public static boolean isDailyExercisesEnabled(Context context) {
            return getPrefs(context).getBoolean("pref_daily_exercises_enabled", true);
        }

    }

    public abstract static class ToggleFlags {

        public static boolean isArbitraryEnabled(Context context, String key) {
            // The "arb-" prefix gives caller-chosen keys their own namespace, and every flag
            // defaults to off.
            return getPrefs(context).getBoolean("arb-" + key, false);
        }

        public static void setArbitraryEnabled(Context context, String key, boolean enabled) {
            getPrefs(context).edit().putBoolean("arb-" + key, enabled).apply();
        }
    }

    public abstract static class ViolinPrefs {

        public static boolean isViolinFrets(Context context) {
            return getPrefs(context).getBoolean("violin_frets", false);
        }

        public static boolean isViolinTapes(Context context) {
            return getPrefs(context).getBoolean("violin_tapes", true);
        }

    }

    public abstract static class ShufflePrefs {

        public static boolean isShuffleNoteButtons(Context context) {
            return getPrefs(context).getBoolean("shuffle_note_buttons", false);
        }

        public static void setShuffleNoteButtons(Context context, boolean value) {
            getPrefs(context).edit().putBoolean("shuffle_note_buttons", value).apply();
        }
    }

    public abstract static class ChordPrefs {

        public static boolean isSimplifiedRenriTia(Context context) {
            return getPrefs(context).getBoolean("simplified_chord_sequence", true);
        }

    }

    public abstract static class RhythmExercisePrefs {
        /**
         * Stored as the STRICT constant's string form, so an absent key passes a valid name to
         * Difficulty.valueOf.
         */
        public static final String defaultDifficulty = Difficulty.STRICT.toString();

        public static boolean isRhythmAccent(Context context) {
            return getPrefs(context).getBoolean("pref_rhythm_accent", true);
        }

        public static Difficulty getRhythmDifficulty(Context context) {
            String difficulty = getPrefs(context).getString("rhythm_ex_difficulty", defaultDifficulty);
            // A stored string that is not a Difficulty constant name makes valueOf throw.
            return Difficulty.valueOf(difficulty);
        }

    }

    public abstract static class LengthenNotePrefs {

        public static boolean isLengthenFirstNote(Context context) {
            return getPrefs(context).getBoolean("pref_lengthen_first_note", false);
        }

    }

    public abstract static class SingingPrefs {
        /**
         * The same STRICT default as the rhythm difficulty, kept private to this group.
         */
        private static final String defaultDifficulty = Difficulty.STRICT.toString();

        public static boolean isSingingAutoRecord(Context context) {
            return getPrefs(context).getBoolean("pref_singing_auto_record", true);
        }

        public static boolean isIgnoreOctave(Context context) {
            return getPrefs(context).getBoolean("conf_singing_ignore_octave", false);
        }

        public static Difficulty getSingingDifficulty(Context context) {
            String difficulty = getPrefs(context).getString("singing_exercises_difficulty", defaultDifficulty);
            // An absent key yields STRICT, but any stored string that names no constant makes
            // valueOf throw.
            return Difficulty.valueOf(difficulty);
        }

        public static void setSingingRange(Context context, int from, int to) {
            // Both bounds are written in one editor, so they are applied together.
            getPrefs(context).edit()
                    .putInt("range_from1", from)
                    .putInt("range_to1", to)
                    .apply();
        }

        public static int getRangeFrom(Context context) {
            // -1 marks an unset bound; getSingingVoice relies on it matching no preset's MIDI
            // value.
            return getPrefs(context).getInt("range_from1", -1);
        }

        public static int getRangeTo(Context context) {
            // Same -1 sentinel as the lower bound.
            return getPrefs(context).getInt("range_to1", -1);
        }

        /**
         * The voice preset whose bounds equal the stored singing range (first in enum order), or
         * null when no range is stored or it matches no preset.
         */
        public static ui.themes.RangePreset getSingingVoice(Context context) {
            int from = getRangeFrom(context);
            int to = getRangeTo(context);
            for (ui.themes.RangePreset preset : ui.themes.RangePreset.values()) {
                if (preset.getLow().toMidi() == from && preset.getHigh().toMidi() == to) {
                    return preset;
                }
            }
            return null;
        }

    }

    public abstract static class PromoDisplayPrefs {

        public static long getNextDisplayTime(Context context) {
            // 0 is the default, so any current time is past it.
            return getPrefs(context).getLong("next_display_time1", 0);
        }

        public static int getShownTimes(Context context) {
            return getPrefs(context).getInt("shown_times1", 0);
        }

        public static boolean isNeverShow(Context context) {
            return getPrefs(context).getBoolean("never_show1", false);
        }

        public static void scheduleNextDisplay(Context context, int inDays) {
            // The long literal forces long arithmetic, so large day counts do not overflow int.
            // For example, inDays 3 stores now plus 259,200,000 ms.
            getPrefs(context).edit().putLong("next_display_time1", System.currentTimeMillis() + inDays * 86400000L).apply();
        }

        public static void setNeverShow(Context context) {
            getPrefs(context).edit().putBoolean("never_show1", true).apply();
        }

        public static void incrementShownTimes(Context context) {
            // This reads the current count (0 when absent) and writes it plus one, so each call
            // raises the stored count by exactly one.
            getPrefs(context).edit().putInt("shown_times1", getShownTimes(context) + 1).apply();
        }

        public static void incrementDrillsPerformed(Context context) {
            // Same read-then-write increment on its own counter, starting from 0.
            getPrefs(context).edit().putInt("drills_performed1", getPrefs(context).getInt("drills_performed1", 0) + 1).apply();
        }

    }

    public abstract static class FeatureFlagPrefs {

        public static boolean isCourseProgression(Context context) {
            return getPrefs(context).getBoolean("course_progression", false);
        }

        public static boolean isUseFakeProduct(Context context) {
            return getPrefs(context).getBoolean("use_fake_product", false);
        }

        public static boolean isUseFakeCustomEditor(Context context) {
            return getPrefs(context).getBoolean("use_fake_custom_editor", false);
        }

        public static boolean isUseFakeFullPack(Context context) {
            return getPrefs(context).getBoolean("use_fake_full_pack", false);
        }

    }

    public abstract static class AbTestPrefs {
        private static String abBoolKey(String abTestKey) {
            // Prefixes the test key, so "x" is stored as "ab_bool_x" and cannot collide with other
            // preferences.
            return "ab_bool_" + abTestKey;
        }

        public static boolean getAbBool(Context context, String abTestKey, boolean defaultValue) {
            // The caller-supplied default is returned until setAbBool has stored a value for this
            // test key.
            final String key = abBoolKey(abTestKey);
            return getPrefs(context).getBoolean(key, defaultValue);
        }

        public static void setAbBool(Context context, String abTestKey, boolean value) {
            final String key = abBoolKey(abTestKey);
            getPrefs(context).edit().putBoolean(key, value).apply();
        }

    }

    public abstract static class ColorBlindPrefs {

        public static String getColorBlindnessMode(Context context) {
            return getPrefs(context).getString("color_blindness_mode", "none");
        }
    }

    public abstract static class GeneralPrefs {

        public static Long getTimeStamp(Context context) {
            // loadPrefs writes I_TIME_STAMP on first load when it is missing, so the fallback to
            // the current time applies only if that key is absent later. The result is a boxed
            // Long.
            return getPrefs(context).getLong("I_TIME_STAMP", System.currentTimeMillis());
        }

        public static int getTheoryPage(Context context, int pageIdx) {
            // Each theory page index has its own stored int, and it defaults to 0.
            return getPrefs(context).getInt("THEORY_PAGE_" + pageIdx, 0);
        }

        public static void setTheoryPage(Context context, int pageIdx, int value) {
            getPrefs(context).edit().putInt("THEORY_PAGE_" + pageIdx, value).apply();
        }

        public static boolean isOnboardingSeen(Context context) {
            return getPrefs(context).getBoolean("I_ONBOARDING_SEEN", false);
        }

        public static void setOnboardingSeen(Context context, boolean value) {
            getPrefs(context).edit().putBoolean("I_ONBOARDING_SEEN", value).apply();
        }

        public static int getTempo(Context context) {
            // The default tempo is 80.
            return getPrefs(context).getInt("tempo", 80);
        }

        public static void setTempo(Context context, int tempo) {
            getPrefs(context).edit().putInt("tempo", tempo).apply();
        }

        public static boolean isAutoAdvance(Context context) {
            return getPrefs(context).getBoolean("auto_advance", false);
        }

        public static boolean isMinimalistMode(Context context) {
            return getPrefs(context).getBoolean("minimalist_mode", false);
        }

        public static String getNoteNames(Context context) {
            return getPrefs(context).getString("note_names", "eng");
        }

        public static boolean isQuickMode(Context context) {
            return getPrefs(context).getBoolean("quick_mode", false);
        }

        public static String getLanguageOverride(Context context) {
            return getPrefs(context).getString("language_override", "system");
        }

        public static String getThemePreference(Context context) {
            return getPrefs(context).getString("themePref", "default");
        }

        public static boolean isTapSoundsDisabled(Context context) {
            return getPrefs(context).getBoolean("tap_sounds_disabled", false);
        }

        public static boolean isDisableSounds(Context context) {
            return getPrefs(context).getBoolean("disable_sounds", false);
        }

        public static boolean isHighContrastStaff(Context context) {
            return getPrefs(context).getBoolean("high_contrast_staff", false);
        }

        public static boolean isLeftHandedMode(Context context) {
            return getPrefs(context).getBoolean("left_handed_mode", false);
        }

        public static boolean isHapticFeedback(Context context) {
            return getPrefs(context).getBoolean("haptic_feedback", false);
        }

        public static boolean isInvertControlButtons(Context context) {
            return getPrefs(context).getBoolean("invert_control_buttons", false);
        }

    }

    static SharedPreferences getPrefs(Context context) {
        // Every nested accessor goes through here, so the first call triggers the one-time
        // initialization in loadPrefs.
        return loadPrefs(context);
    }

    // Lazily loads the default preferences, creating an install id and timestamp on first use
    private static SharedPreferences loadPrefs(Context context) {
        // Only the first call in a process enters this block, so the Context of that first call
        // decides which instance is cached.
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The presence of I_ID tells a fresh install from an existing one. When it is missing,
            // a random UUID is stored together with I_FIRST_LAUNCH set to true.
            if (!prefs.contains("I_ID")) {
                prefs.edit()
                        .putString("I_ID", UUID.randomUUID().toString())
                        .putBoolean("I_FIRST_LAUNCH", true)
                        .apply();
            } else {
                // On the first load of every later process, the flag is reset to false. It
                // therefore stays true only in the process that created the id.
                prefs.edit().putBoolean("I_FIRST_LAUNCH", false).apply();
            }
            // This is checked separately from I_ID, so a store that has an id but no timestamp
            // still gets one.
            if (!prefs.contains("I_TIME_STAMP")) {
                prefs.edit().putLong("I_TIME_STAMP", System.currentTimeMillis()).apply();
            }
        }
        return prefs;
    }

    public static void registerListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // The listener is attached to the cached instance that all accessors write through, so it
        // sees their changes. SharedPreferences does not hold a strong reference to listeners, so
        // the caller must keep one.
        loadPrefs(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // This must receive the same listener object that was registered, or nothing is removed.
        loadPrefs(context).unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static String describePrefs(Context context) {
        // This local variable shadows the static field, but it refers to the same cached instance.
        SharedPreferences prefs = loadPrefs(context);
        Map<String, ?> all = prefs.getAll();
        StringBuilder sb = new StringBuilder();
        sb.append("*** Prefs info: ");
        // Entries appear in whatever order the map from getAll iterates.
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            final Object value = entry.getValue();
            if (value == null) {
                // Null values are written as <null> with no type, since there is no class to name.
                sb.append(String.format("%s = <null>%n", entry.getKey()));
            } else {
                // Each entry is written as key, value and simple type name, followed by a platform
                // line separator; for example, a stored tempo of 80 gives "tempo = 80 (Integer)".
                sb.append(String.format("%s = %s (%s)%n", entry.getKey(), String.valueOf(value), value.getClass().getSimpleName()));
            }
        }
        // The header has no line break, so the first entry follows it on the same line. The footer
        // starts on a new line only because the last entry ends with one; with no entries, the
        // output is "*** Prefs info: *** Complete".
        sb.append("*** Complete");
        return sb.toString();
    }

}
