/*
 * Registers one notification channel with the system NotificationManager, using a localized name
 * and default importance.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import strings.ArticleStrings

object NotificationHelper {
    fun createChannels(applicationContext: Context) {
        val name = applicationContext.getString(ArticleStrings.generalNotificationsChannelName)
        // Creating a channel whose id already exists does not fail; Android only updates its name.
        val channel = NotificationChannel("general_notifications", name, NotificationManager.IMPORTANCE_DEFAULT)
        val notificationService = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationService.createNotificationChannel(channel)
    }
}
