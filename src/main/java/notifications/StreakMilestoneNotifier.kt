package notifications

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Tells the open screens that the practice streak grew; the streak popup of the current activity
 * shows the new length.
 */
object StreakMilestoneNotifier {
    const val ACTION_STREAK_EXTENDED = "com.obraria.musiciankit.STREAK_EXTENDED"
    const val EXTRA_STREAK_VALUE = "com.obraria.musiciankit.STREAK_EXTENDED_TOAST_VALUE"

    fun showMilestone(context: Context, streakDays: Int) {
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent(ACTION_STREAK_EXTENDED).putExtra(EXTRA_STREAK_VALUE, streakDays))
    }
}
