/*
 * Listens for a local broadcast of unlocked achievements while the activity is started, and shows
 * them as a popup queued through ToastQueueHelper. A lifecycle observer registers the receiver on
 * start, unregisters it on stop and removes itself on destroy. The receiver reads an Achievement
 * array from the intent and passes it to showUnlockedToast. showUnlockedToast keeps only one-off
 * achievements and builds either a single or a combined popup. The queued popup carries
 * openAchievements as its action.
 */
package com.obraria.musiciankit.pearlets.achievements

import achievementsres.AchievementPluralStrings
import achievementsres.AchievementStrings
import achievementsres.AchievementToastLayout
import achievementsres.AchievementToastViewIds
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obraria.musiciankit.pearlets.achievements.model.Achievement
import com.obraria.musiciankit.pearlets.achievements.model.AchievementType
import com.obraria.musiciankit.toast.ToastQueueHelper
import sharedres.DrawableResources
import themeres.ThemeResources

/**
 * Shows popup toasts for unlocked achievements.
 */
class AchievementsToastHelper(
    private val activity: AppCompatActivity,
    private val queueHelper: ToastQueueHelper
) {

    companion object

    private val observer = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(
                receiver,
                IntentFilter("com.obraria.musiciankit.ACHIEVEMENT_UNLOCKED")
            )
        }

        override fun onStop(owner: LifecycleOwner) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver)
        }

        // Removing the observer on destroy detaches this helper from the activity's lifecycle.
        override fun onDestroy(owner: LifecycleOwner) {
            activity.lifecycle.removeObserver(this)
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The extra is cast straight to an Achievement array, so a sender must put exactly
            // that type under this key.
            val achievements = intent.getSerializableExtra("UNLOCKED_ACHIEVEMENTS")
                as Array<Achievement>
            showUnlockedToast(achievements.toList())
        }
    }

    init {
        // The broadcast receiver is registered only while the activity is started and unregistered
        // on stop. This is after receiver, which addObserver's onStart reads at once on an
        // already started activity.
        activity.lifecycle.addObserver(observer)
    }

    /**
     * Starts AchievementsActivity on top of its declared parent activities as a new task stack, so
     * going back from it leads to those parents.
     */
    private fun openAchievements() {
        val achievementsIntent = Intent(activity, AchievementsActivity::class.java)
        achievementsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val stackBuilder = TaskStackBuilder.create(activity)
        stackBuilder.addParentStack(AchievementsActivity::class.java)
        stackBuilder.addNextIntent(achievementsIntent)
        stackBuilder.startActivities()
    }

    fun showUnlockedToast(list: List<Achievement>?) {
        // A null or empty list shows nothing. A list with no ONE_OFF entries also shows nothing,
        // returning after the view is inflated.
        if (!list.isNullOrEmpty()) {
            val inflater = LayoutInflater
                .from(ContextThemeWrapper(activity, ThemeResources.popupTheme))

            val toastView = inflater.inflate(AchievementToastLayout.toastLayout, null)

            val titleView = toastView.findViewById<TextView>(AchievementToastViewIds.titleView)!!
            val descriptionView = toastView.findViewById<TextView>(AchievementToastViewIds.descriptionView)!!
            val iconView = toastView.findViewById<ImageView>(AchievementToastViewIds.iconView)!!

            val achievements = list.filter { it.achievementType == AchievementType.ONE_OFF }

            if (achievements.isEmpty()) return

            val size = achievements.size
            // One achievement shows its own title and icon. Two or more show a plural count title,
            // a comma-joined list of titles and a shared icon.
            if (size == 1) {
                val achievement = achievements[0]
                titleView.setText(AchievementStrings.unlockedTitle)
                descriptionView.setText(achievement.titleResId)
                iconView.setImageResource(achievement.drawableResId)
            } else {
                titleView.text = activity.resources.getQuantityString(
                    AchievementPluralStrings.unlockedTitles,
                    size,
                    size
                )

                val descriptionBuilder = StringBuilder()
                for (item in achievements) {
                    descriptionBuilder.append(activity.getString(item.titleResId))
                    descriptionBuilder.append(", ")
                }
                // Cuts the trailing ", ". Size is at least 2 in this branch, so the builder is
                // never too short; for titles A and B, "A, B, " becomes "A, B".
                descriptionBuilder.setLength(descriptionBuilder.length - 2)
                descriptionView.text = descriptionBuilder.toString()
                iconView.setImageResource(DrawableResources.multipleAchievementsIcon)
            }

            // Full width and content height, with no window background; touchable and focusable so
            // the popup can take taps.
            val window = PopupWindow(toastView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
            window.animationStyle = ThemeResources.popupAnimationStyle
            window.setBackgroundDrawable(null)
            window.isTouchable = true
            window.isFocusable = true

            // The window goes to the queue together with 3000L and a lambda that calls
            // openAchievements.
            queueHelper.enqueue(window, 3000L) { openAchievements() }
        }
    }
}
