/*
 * Posts notifications for a data load. start shows an ongoing one with an indeterminate progress
 * bar. finish and fail post a dismissible one under the same id, replacing whatever is showing,
 * and it opens the app when tapped. Nothing enforces a call order: each method posts on its own.
 */
package loader

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.obraria.musiciankit.R
import status.LoadFailure

/**
 * Shows the progress of a data load as a notification. All three use id 1, so success or error
 * replaces the ongoing progress one.
 */
class LoadTracker(private val context: Context) {

    /**
     * This is null when the service is missing, and every notify call then does nothing.
     */
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

    fun start() {
        // setOngoing(true) keeps the user from swiping the notification away. setProgress(0, 0,
        // true) draws an indeterminate bar, since no maximum is given.
        val builder = NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.notification_progress)
            .setContentTitle(context.getString(R.string.dataLoadingTitle))
            .setTicker(context.getString(R.string.dataLoadingTitle))
            .setContentText(context.getString(R.string.dataLoadingText))
            .setAutoCancel(false)
            .setOngoing(true)
            .setProgress(0, 0, true)
        notificationManager?.notify(1, builder.build())
    }

    fun finish() {
        // No progress is set here, so posting under id 1 replaces start's notification along with
        // its bar.
        val builder = NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.notification_done)
            .setContentTitle(context.getString(R.string.dataLoadedTitle))
            .setTicker(context.getString(R.string.dataLoadedTitle))
            .setContentText(context.getString(R.string.dataLoadedText))
            .setAutoCancel(true)
            .setContentIntent(openApp())
        notificationManager?.notify(1, builder.build())
    }

    fun fail(failure: LoadFailure) {
        // The when has no else branch, so adding a LoadFailure value requires adding a message
        // here.
        val message = when (failure) {
            LoadFailure.SAVE_FAILED -> R.string.dataSaveFailed
            LoadFailure.LOAD_FAILED -> R.string.dataLoadFailed
        }
        val builder = NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.notification_error)
            .setContentTitle(context.getString(R.string.dataErrorTitle))
            .setTicker(context.getString(R.string.dataErrorTitle))
            .setContentText(context.getString(message))
            .setAutoCancel(true)
            .setContentIntent(openApp())
        notificationManager?.notify(1, builder.build())
    }

    // Tapping opens the app at its launcher activity.
    private fun openApp(): PendingIntent? {
        // When the package has no launch intent, the notification is posted with no tap action.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return null
        // Request code 0 with FLAG_UPDATE_CURRENT makes finish and fail share one PendingIntent,
        // updated with the latest intent each time.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
