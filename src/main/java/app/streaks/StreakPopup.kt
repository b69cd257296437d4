package app.streaks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.popup.PopupQueue
import com.obraria.musiciankit.R
import notifications.StreakMilestoneNotifier

/**
 * While the activity is resumed, shows the new streak length in the popup queue whenever the
 * practice streak grows (StreakMilestoneNotifier).
 */
class StreakPopup(private val activity: AppCompatActivity, private val popupQueue: PopupQueue) {

    private val streakReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra reads as 0, so the check below drops it along with zero and negative
            // values.
            val streak = intent.getIntExtra(StreakMilestoneNotifier.EXTRA_STREAK_VALUE, 0)
            if (streak > 0) {
                show(streak)
            }
        }
    }

    init {
        // The observer is added once in the constructor and drives registration for the rest of
        // the activity's life.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Registering on resume and unregistering on pause pairs each register with one
                // unregister. Broadcasts sent while the activity is paused are not delivered.
                LocalBroadcastManager.getInstance(activity)
                    .registerReceiver(streakReceiver, IntentFilter(StreakMilestoneNotifier.ACTION_STREAK_EXTENDED))
            }

            override fun onPause(owner: LifecycleOwner) {
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(streakReceiver)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Detaching the observer on destroy drops the lifecycle's reference to it, and
                // through it the reference to this popup.
                activity.lifecycle.removeObserver(this)
            }
        })
    }

    private fun show(streak: Int) {
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // the PopupWindow sets width and height instead.
        val contentView = LayoutInflater.from(activity).inflate(R.layout.streak_toast, null)
        contentView.findViewById<TextView>(R.id.streak_message)!!
            .text = activity.resources.getQuantityString(R.plurals.streak_extended, streak, streak)
        // The popup is not focusable, so it does not take key input away from the activity while
        // it is shown.
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popupWindow.animationStyle = R.style.ToastAnimation
        popupWindow.setBackgroundDrawable(null)
        popupQueue.enqueue(popupWindow, 3_000L, null)
    }
}
