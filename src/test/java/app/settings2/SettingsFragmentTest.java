/*
 * Builds the settings fragment through the app navigator's createSelectorFragment by reflection
 * and attaches it to a plain FragmentActivity. Each test drives one preference the way a user
 * would. It then reads the result through AppPrefs, default SharedPreferences, platform services
 * (alarms, component state, notifications, started intents) or Firebase. open clears AppPrefs'
 * cached SharedPreferences and grants the notification permission before the fragment is created.
 * dayTheme resets the process-wide night mode after each test. The helpers find a preference or
 * fail with its key, replay a list pick, and pop the next started activity.
 */
package app.settings2;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.UserManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.TwoStatePreference;

import com.google.android.material.slider.Slider;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obraria.musiciankit.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.settings.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen as the dashboard's settings host gets it (the app navigator's
 * createSelectorFragment), run with the real application: each setting is changed through its
 * preference and read back the way the code that uses it reads it; the screens it opens are checked
 * by their started intents.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private Application app;
    /**
     * Kept as a controller, not just an activity, so a test can stop and restart the host.
     */
    private org.robolectric.android.controller.ActivityController<FragmentActivity> host;
    private FragmentActivity activity;
    private PreferenceFragmentCompat settings;

    @Before
    public void open() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // AppPrefs keeps the first SharedPreferences it loads; each test has a new application.
        java.lang.reflect.Field cached = AppPrefs.class.getDeclaredField("prefs");
        cached.setAccessible(true);
        // Setting the static field to null makes the next AppPrefs read load from this test's
        // application.
        cached.set(null, null);
        // Granted up front, so the notification warning starts hidden and the daily-exercise
        // toggle enabled; the permission test denies it again and builds its own fragment.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A plain FragmentActivity host: an AppCompat host would be recreated by the theme change.
        host = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the not-yet-created activity, so it is in place when setup creates
        // the activity.
        host.get().setTheme(R.style.Theme_MusicianKit);
        activity = host.setup().get();
        // Walks getAppServices, then getNavigator, then createSelectorFragment by name, which
        // gives the same fragment the dashboard's settings host gets.
        Object services = app.getClass().getMethod("getAppServices").invoke(app);
        Object navigator = services.getClass().getMethod("getNavigator").invoke(services);
        settings = (PreferenceFragmentCompat) navigator.getClass()
                .getMethod("createSelectorFragment", Context.class).invoke(navigator, activity);
        // commitNow attaches the fragment synchronously, and the idle then runs any work it posted
        // before a test reads preferences.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void dayTheme() {
        // The default night mode is static, process-wide state, so a theme test would otherwise
        // leak dark mode into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * The return type is inferred at the call site, so asking for the wrong preference type throws
     * ClassCastException there.
     */
    private <T extends Preference> T pref(String key) {
        T preference = settings.findPreference(key);
        assertNotNull(key, preference);
        return preference;
    }

    /** What the list dialog does when an entry is picked. */
    private void choose(String key, String value) {
        ListPreference list = pref(key);
        // Replays the list dialog's close step: the value is stored only if the change listener
        // accepts it, so the fragment's listener runs exactly as for a real pick.
        if (list.callChangeListener(value)) list.setValue(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String startedActivity() {
        // Each call removes the intent it returns, so successive calls see successive starts; none
        // at all fails the test.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        return started.getComponent().getClassName();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theDashboardOpensTheSettingsScreen() throws Exception {
        AppPrefs.GeneralPrefs.setOnboardingSeen(app, true);
        // The dashboard class is loaded by name and cast without a check, which is why the warning
        // is suppressed.
        FragmentActivity dashboard = Robolectric.buildActivity((Class<FragmentActivity>)
                Class.forName("com.obraria.musiciankit.pearlets.dashboard.DashboardActivity")).setup().get();
        NavHostFragment navHost = (NavHostFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        // Navigates as the dashboard's own navigation would, and the idle lets the fragment
        // transaction finish.
        navHost.getNavController().navigate(R.id.settingsHostDestination);
        shadowOf(Looper.getMainLooper()).idle();
        // The primary navigation fragment is the current destination's fragment, here the settings
        // host, which holds SettingsFragment in its container.
        Fragment settingsHost = navHost.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("com.obraria.musiciankit.pearlets.dashboard.settings.SettingsHostFragment", settingsHost.getClass().getName());
        assertEquals("app.settings2.SettingsFragment",
                settingsHost.getChildFragmentManager().findFragmentById(R.id.fragmentContainer).getClass().getName());
    }

    @Test
    public void rhythmVisualType() {
        // The stored value "BAR" maps to the BAR enum, while the summary shows its entry, "Bars".
        choose("rhythm_visual_types", "BAR");
        assertEquals(AppPrefs.RhythmPrefs.VisualType.BAR, AppPrefs.RhythmPrefs.getRhythmVisualType(app));
        assertEquals("Bars", pref("rhythm_visual_types").getSummary().toString());
    }

    @Test
    public void defaultTempoFromTheTempoDialog() {
        pref("default_tempo").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment tempoDialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tempo-dialog");
        assertNotNull(tempoDialog);
        AlertDialog dialog = (AlertDialog) tempoDialog.getDialog();
        ((Slider) dialog.findViewById(R.id.tempoSlider)).setValue(120f);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120, AppPrefs.GeneralPrefs.getTempo(app));
        assertEquals("120 BPM", pref("default_tempo").getSummary().toString());
    }

    @Test
    public void oldDesign() {
        // A click toggles the two-state preference, so the default false becomes true in the
        // default SharedPreferences.
        pref("use_old_design").performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("use_old_design", false));
    }

    @Test
    public void singingRangeOpensTheVocalRangeChooser() {
        // A range from 48 to 72 is summarised as "C3 – C5": 24 apart, two octaves. The idle lets
        // the preference pick up the new value.
        AppPrefs.SingingPrefs.setSingingRange(app, 48, 72);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("C3 – C5", pref("conf_singing_range").getSummary().toString());
        pref("conf_singing_range").performClick();
        assertEquals("com.obraria.musiciankit.vocal_range_chooser.VocalRangeChooserActivity", startedActivity());
    }

    @Test
    public void languageOverrideRestartsThroughTheLauncher() {
        choose("language_override", "de");
        assertEquals("de", AppPrefs.GeneralPrefs.getLanguageOverride(app));
        // Advances the main looper by 300 ms; a plain idle would run only work that is already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent phoenix = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jakewharton.processphoenix.PhoenixActivity", phoenix.getComponent().getClassName());
        // The restart activity carries the intents to start next; the first must be the launcher
        // with NEW_TASK and CLEAR_TASK set. The mask keeps other flags from mattering.
        ArrayList<Intent> next = phoenix.getParcelableArrayListExtra("phoenix_restart_intents");
        assertEquals("com.obraria.musiciankit.pearlets.launcher.LauncherActivity", next.get(0).getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.get(0).getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void reminderAtASetTime() {
        // Choosing schedule enables the alarm receiver component and sets a repeating alarm with a
        // one-day interval.
        choose("daily_practice_reminders", "schedule");
        assertEquals(AppPrefs.DailyPracticePrefs.ReminderMode.SCHEDULE, AppPrefs.DailyPracticePrefs.getReminderMode(app));
        ComponentName receiver = new ComponentName(app, "com.obraria.musiciankit.pearlets.alarm.PerfectEarDailyAlarmReceiver");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.getNextScheduledAlarm().getIntervalMs());

        Preference time = pref("daily_practice_alarm_time_of_day");
        assertTrue(time.isEnabled());
        time.performClick();
        // The time picker is taken as the latest shown dialog, not through the fragment manager.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7:30 is stored as separate hour (7) and minute (30) values.
        picker.updateTime(7, 30);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, AppPrefs.DailyPracticePrefs.getAlarmHours(app));
        assertEquals(30, AppPrefs.DailyPracticePrefs.getAlarmMinutes(app));

        // The alarm's broadcast posts the reminder.
        app.sendBroadcast(new Intent().setComponent(receiver));
        // Lets the receiver's work run before the notification is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12));
    }

    @Test
    public void reminderIsSetAgainAfterAReboot() {
        choose("daily_practice_reminders", "schedule");
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(manager);
        // A reboot drops the alarms; the boot broadcast reaches the enabled receiver, which sets the daily one again.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) manager.cancel(alarm.operation);
        assertNull(alarms.getNextScheduledAlarm());
        // (Handed to the receiver directly: a broadcast would also reach WorkManager's boot receiver, which starts
        // WorkManager in this JVM before DataUpdateSchedulerTest does.)
        new com.obraria.musiciankit.pearlets.alarm.PerfectEarDailyAlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Handling the boot intent sets the one-day repeating alarm again.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.getNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void notificationPermissionIsAskedFromTheWarning() throws Exception {
        // The permission is denied before a second fragment is built, so the new fragment sees it
        // denied from the start.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Object services = app.getClass().getMethod("getAppServices").invoke(app);
        Object navigator = services.getClass().getMethod("getNavigator").invoke(services);
        settings = (PreferenceFragmentCompat) navigator.getClass()
                .getMethod("createSelectorFragment", Context.class).invoke(navigator, activity);
        // replace swaps out the fragment that open attached.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, settings).commitNow();
        Preference warning = pref("pref_daily_exercises_notifications_warning");
        assertTrue(warning.isVisible());
        assertFalse(pref("pref_daily_exercises_notifications").isEnabled());

        warning.performClick();
        // No system prompt appears here, so the test grants the permission and passes the result
        // back to the activity itself.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // After the grant, the warning hides, the toggle is enabled and daily-exercise
        // notifications are on.
        assertFalse(warning.isVisible());
        assertTrue(pref("pref_daily_exercises_notifications").isEnabled());
        assertTrue(AppPrefs.PelleRelPrefs.isDailyExercisesNotifications(app));
    }

    @Test
    public void upgradeOpensTheStore() {
        pref("pref_iab").performClick();
        assertEquals("com.obraria.musiciankit.upgrade.store.UpgradeStoreActivity", startedActivity());
    }

    @Test
    public void noUpgradeUnderTheRestrictedProfileRestriction() {
        Bundle restrictions = new Bundle();
        restrictions.putBoolean("restrict_iap", true);
        shadowOf((UserManager) app.getSystemService(Context.USER_SERVICE)).setApplicationRestrictions(app.getPackageName(), restrictions);
        host.stop().start();   // the restrictions are read on each start
        // The upgrade preference is removed from the screen, not just disabled, so findPreference
        // returns null.
        assertNull(settings.findPreference("pref_iab"));
    }

    @Test
    public void manualBackupOpens() {
        pref("pref_backup_manual").performClick();
        assertEquals("com.obraria.musiciankit.backup.manual.ManualBackupActivity", startedActivity());
    }

    @Test
    public void instrumentOpensTheInstrumentSelector() {
        pref("pref_instrument").performClick();
        assertEquals("com.obraria.musiciankit.pearlets.samples.InstrumentSelectorHostActivity", startedActivity());
    }

    @Test
    public void theme() {
        choose("themePref", "dark");
        assertEquals("dark", AppPrefs.GeneralPrefs.getThemePreference(app));
        // Choosing "dark" stores the value and sets the process-wide night mode to MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Dark", pref("themePref").getSummary().toString());
    }

    @Test
    public void dailyExerciseNotifications() {
        // With the permission granted in open, the group shows without the warning. The toggle
        // starts on, since one click turns it off.
        assertTrue(pref("dailies_group").isVisible());
        assertFalse(pref("pref_daily_exercises_notifications_warning").isVisible());
        pref("pref_daily_exercises_notifications").performClick();
        assertFalse(AppPrefs.PelleRelPrefs.isDailyExercisesNotifications(app));
    }

    @Test
    public void crashReportAndAnalyticsConsent() {
        // One click turns off both the stored crash-report flag and Crashlytics collection, so
        // both start on; analytics starts off, since one click turns it on.
        pref("pref_allow_crash_reporting").performClick();
        assertFalse(AppPrefs.CrashReportPrefs.isCrashReportingAllowed(app));
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
        pref("pref_allow_analytics").performClick();
        assertTrue(((TwoStatePreference) pref("pref_allow_analytics")).isChecked());
        assertTrue(FirebaseAnalytics.getInstance(app).isAnalyticsCollectionEnabled());
        app.onCreate();   // the next start keeps the analytics choice, whatever the crash-report one
        assertTrue(FirebaseAnalytics.getInstance(app).isAnalyticsCollectionEnabled());
        pref("pref_allow_analytics").performClick();
        // A second click turns analytics collection off again.
        assertFalse(FirebaseAnalytics.getInstance(app).isAnalyticsCollectionEnabled());
    }
}
