/*
 * Sets up the daily exercise notification channel and posts a low-priority notification that opens
 * the daily exercise destination of the dashboard navigation graph. createChannel has to run
 * before showNotification, because on Android 8 and later a notification posted to a channel that
 * does not exist is not shown.
 */
package dailies

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.NavDeepLinkBuilder
import app.dashboard.IdResources
import app.dashboard.StringResources
import app.dashboard.XmlResources
import resources.R
import app.settings.AppPrefs

class PelleRelNotifier(private val context: Context) {
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun createChannel() {
        val name = context.getString(StringResources.pelleRelChannelName)
        // The description reuses the channel name string.
        val description = context.getString(StringResources.pelleRelChannelName)
        val channel = NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW)
        channel.description = description
        notificationManager.createNotificationChannel(channel)
    }

    fun showNotification() {
        // Notifications can be turned off separately from daily exercises; the caller has already
        // saved the entry by this point.
        if (!AppPrefs.PelleRelPrefs.isDailyExercisesNotifications(context)) {
            return
        }
        // The deep link starts the activity named by the string at the given destination, and
        // auto-cancel removes the notification once tapped.
        val pendingIntent = NavDeepLinkBuilder(context)
            .setGraph(XmlResources.dashboardNavigation)
            .setDestination(IdResources.pelleRelDestination)
            .setComponentName(ComponentName(context, "com.obraria.musiciankit.pearlets.dashboard.DashboardActivity"))
            .createPendingIntent()
        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_daily_exercise)
            .setContentTitle(context.getString(R.string.daily_exercise_title))
            .setContentText(context.getString(R.string.daily_exercise_text))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_LOW)

        // A fixed notification id makes a newer daily notification replace an older one instead of
        // stacking.
        NotificationManagerCompat.from(context).notify(12, notificationBuilder.build())
    }

    companion object {
        private const val CHANNEL_ID = "daily_exercise"
    }
}
