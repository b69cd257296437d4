package com.obraria.musiciankit.pearlets.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.reminder.AlarmScheduler
import app.reminder.ReminderNotifier

/**
 * Receives the reminder alarms of AlarmScheduler (the daily one and the "long time no see" one) and
 * the boot broadcast, after which the daily alarm is set again. AlarmScheduler enables it only while
 * reminders are on.
 */
class PerfectEarDailyAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED -> AlarmScheduler(context).onDeviceRebooted()
            "com.obraria.musiciankit.LONG_TIME_NO_SEE" -> ReminderNotifier(context).showPeriodReminder()
            else -> ReminderNotifier(context).showScheduleReminder()
        }
    }
}
