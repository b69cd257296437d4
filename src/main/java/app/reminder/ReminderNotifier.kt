/*
 * Posts the daily-practice reminder notification on the "daily_reminder" channel, which
 * createNotificationChannel must have created before a notification can appear on Android 8 and
 * later. Each show method checks the stored reminder mode and posts only for its own mode, so an
 * alarm left over from the other mode shows nothing. Tapping the notification opens
 * LauncherActivity and dismisses the notification.
 */
package app.reminder

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.settings.AppPrefs
import app.settings.AppPrefs.DailyPracticePrefs.ReminderMode
import com.obraria.musiciankit.pearlets.launcher.LauncherActivity

class ReminderNotifier(private val context: Context) {

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun createNotificationChannel() {
        val name = context.getString(R.string.daily_reminder_channel_name)
        val descriptionText = context.getString(R.string.daily_reminder_channel_description)
        val importance = NotificationManager.IMPORTANCE_DEFAULT

        // Creating a channel that already exists only updates its name and description, so this
        // can be called on every start.
        val channel = NotificationChannel("daily_reminder", name, importance).apply {
            description = descriptionText
        }
        notificationManager.createNotificationChannel(channel)
    }

    fun showPeriodReminder() {
        val currentReminderMode = AppPrefs.DailyPracticePrefs.getReminderMode(context)
        if (currentReminderMode == ReminderMode.PERIOD) {
            showNotification(R.string.daily_reminder_period_text)
        }
    }

    fun showScheduleReminder() {
        val currentReminderMode = AppPrefs.DailyPracticePrefs.getReminderMode(context)
        if (currentReminderMode == ReminderMode.SCHEDULE) {
            showNotification(R.string.daily_reminder_schedule_text)
        }
    }

    private fun showNotification(messageResId: Int) {
        val intent = Intent(context, LauncherActivity::class.java)
        // The launch intent needs no changes filled in by the system, so it is made immutable with
        // request code 0.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationCompat.Builder(context, "daily_reminder")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.daily_reminder_title))
            .setContentText(context.getString(messageResId))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        with(NotificationManagerCompat.from(context)) {
            // Without the POST_NOTIFICATIONS permission granted, the reminder is dropped without
            // any error.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {
                // The fixed id 12 means a new reminder replaces any reminder still shown instead
                // of stacking beside it.
                notify(12, builder.build())
            }
        }
    }
}
