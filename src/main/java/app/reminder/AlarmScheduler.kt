/*
 * Keeps the daily-practice reminder alarms in step with the stored reminder mode. setMode saves
 * the mode, reads it back, turns the alarm receiver on or off, and switches between two alarms.
 * One is an inexact daily repeating wall-clock alarm at the stored hour and minute. The other is a
 * one-shot alarm one day of elapsed time ahead. Both target the same receiver class but differ by
 * request code and action, so each can be cancelled alone; onDeviceRebooted and setScheduledTime
 * re-arm only the daily alarm, and only in SCHEDULE mode.
 */
package app.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import android.text.format.DateFormat
import app.settings.AppPrefs
import app.settings.AppPrefs.DailyPracticePrefs.ReminderMode
import app.util2.Log2
import com.obraria.musiciankit.pearlets.alarm.PerfectEarDailyAlarmReceiver
import java.util.Calendar

class AlarmScheduler(context: Context) {

    /**
     * The application context is kept so the scheduler never holds on to the activity or service
     * that created it.
     */
    private val context = context.applicationContext
    /**
     * This is resolved lazily and may be null; if the service is missing, every schedule and
     * cancel call quietly does nothing.
     */
    private val alarmManager by lazy {
        this.context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    }

    fun setMode(newValue: String) {
        AppPrefs.DailyPracticePrefs.setReminderMode(context, newValue)
        // The mode is read back instead of using newValue, so the branch follows whatever the
        // prefs store resolved the string to.
        val mode = AppPrefs.DailyPracticePrefs.getReminderMode(context)

        when (mode) {
            // Each active mode cancels the other kind of alarm first, so at most one reminder kind
            // stays armed.
            ReminderMode.SCHEDULE -> {
                enableReceiver()
                cancelPeriodAlarm()
                scheduleDailyAlarm()
            }
            ReminderMode.PERIOD -> {
                enableReceiver()
                cancelDailyAlarm()
                schedulePeriodAlarm()
            }
            ReminderMode.OFF -> {
                disableReceiver()
                cancelAlarms()
            }
        }
    }

    fun onDeviceRebooted() {
        val currentReminderMode = AppPrefs.DailyPracticePrefs.getReminderMode(context)
        if (currentReminderMode == ReminderMode.SCHEDULE) {
            // Device restarted, restart the present alarm
            Log2.logMessage("Device rebooted. Restarting alarm.")
            // Only SCHEDULE mode is re-armed here; a PERIOD alarm is not rescheduled on reboot.
            scheduleDailyAlarm()
        }
    }

    /**
     * This is debounced through the shared lastPeriodAlarmTime. If a call at 10,000 ms schedules
     * the alarm, a call at 10,800 ms is skipped because 800 is not over 1,000, while a call at
     * 11,200 ms re-arms it.
     */
    fun schedulePeriodAlarm() {
        // Ignore calls within a second of the last scheduling, and only run in period mode
        if (System.currentTimeMillis() - lastPeriodAlarmTime > 1_000 &&
            AppPrefs.DailyPracticePrefs.getReminderMode(context) == ReminderMode.PERIOD
        ) {
            // Schedule a one shot alarm a day from now
            val alarmIntent = getPeriodPendingIntent()
            // Cancelling first replaces any pending period alarm, so the reminder moves to a full
            // day after this call.
            alarmManager?.cancel(alarmIntent)
            alarmManager?.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY,
                alarmIntent
            )
            lastPeriodAlarmTime = System.currentTimeMillis()
        }
    }

    fun formatScheduledTime(): String {
        val hour = AppPrefs.DailyPracticePrefs.getAlarmHours(context)
        val minute = AppPrefs.DailyPracticePrefs.getAlarmMinutes(context)

        // Today's date at the stored time is built only to format it, so the text follows the
        // device's 12- or 24-hour setting.
        val calendar = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
        }

        return DateFormat.getTimeFormat(context).format(calendar.time)
    }

    fun setScheduledTime(hour: Int, minute: Int) {
        AppPrefs.DailyPracticePrefs.setAlarmTime(context, hour, minute)

        // Reset alarm
        val currentReminderMode = AppPrefs.DailyPracticePrefs.getReminderMode(context)
        if (currentReminderMode == ReminderMode.SCHEDULE) {
            val alarmIntent = getDailyPendingIntent()
            // This clears the alarm set for the old time before the new time is registered.
            alarmManager?.cancel(alarmIntent)
            scheduleDailyAlarm()
        }
    }

    private fun scheduleDailyAlarm() {
        val hour = AppPrefs.DailyPracticePrefs.getAlarmHours(context)
        val minute = AppPrefs.DailyPracticePrefs.getAlarmMinutes(context)

        val calendar = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
        }

        // Move to tomorrow if the time has already passed today
        if (calendar.timeInMillis < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        // RTC follows wall-clock time and does not wake the device, and an inexact repeat lets the
        // system shift delivery to batch alarms.
        alarmManager?.setInexactRepeating(
            AlarmManager.RTC,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            getDailyPendingIntent()
        )
    }

    private fun disableReceiver() {
        setReceiverState(PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
    }

    private fun enableReceiver() {
        setReceiverState(PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
    }

    private fun setReceiverState(state: Int) {
        val me = ComponentName(context, PerfectEarDailyAlarmReceiver::class.java)
        // DONT_KILL_APP keeps the app process running while the manifest receiver is switched on
        // or off.
        context.packageManager.setComponentEnabledSetting(
            me,
            state,
            PackageManager.DONT_KILL_APP
        )
    }

    private fun getDailyPendingIntent(): PendingIntent {
        val intent = Intent(context, PerfectEarDailyAlarmReceiver::class.java)
        // Request code 0 with no action marks the daily alarm, and the same intent must be rebuilt
        // to cancel it.
        return PendingIntent.getBroadcast(
            context,
            0,
            intent,
            getPendingIntentFlags()
        )
    }

    private fun cancelDailyAlarm() {
        alarmManager?.cancel(getDailyPendingIntent())
    }

    /**
     * Request code 56 and the action keep this PendingIntent apart from the daily one, so
     * cancelling one leaves the other armed.
     */
    private fun getPeriodPendingIntent() =
        PendingIntent.getBroadcast(
            context,
            56,
            Intent(context, PerfectEarDailyAlarmReceiver::class.java).apply {
                action = "com.obraria.musiciankit.LONG_TIME_NO_SEE"
            },
            getPendingIntentFlags()
        )

    private fun cancelPeriodAlarm() {
        alarmManager?.cancel(getPeriodPendingIntent())
    }

    private fun cancelAlarms() {
        cancelDailyAlarm()
        cancelPeriodAlarm()
    }

    private fun getPendingIntentFlags() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else {
            0
        }

    companion object {
        /**
         * This value is shared by all AlarmScheduler instances and resets only when the process
         * restarts.
         */
        private var lastPeriodAlarmTime = 0L
    }
}
