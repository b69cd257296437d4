/*
 * Shows a popup for newly unlocked one-off achievements, driven by local broadcasts that arrive
 * while the host activity is resumed. The constructor attaches a lifecycle observer that registers
 * the receiver on resume, unregisters it on pause and removes itself on destroy. Each broadcast's
 * achievement array goes to showUnlockedPopup. That method builds a themed view, fills it for one
 * or for several achievements, and wraps it in a PopupWindow. It then hands the window to the
 * PopupQueue with a 3000 ms duration and a callback that opens the achievements screen.
 */
package app.achievements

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
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.popup.PopupQueue
import app.resource.refs.StyleIds
import app.resources.DrawableIds
import com.obraria.musiciankit.pearlets.achievements.AchievementsActivity
import com.obraria.musiciankit.pearlets.achievements.model.Achievement
import com.obraria.musiciankit.pearlets.achievements.model.AchievementType

class AchievementNotifier(activity: AppCompatActivity, private val queueHelper: PopupQueue) {
   private val lifecycleObserver: LifecycleObserver
   private val activity: AppCompatActivity

   private val unlockReceiver = object : BroadcastReceiver() {

      override fun onReceive(context: Context, intent: Intent) {
         // The extra is cast to an Achievement array and turned into a list, so the same popup
         // path serves broadcasts and direct callers.
         val unlockedAchievements = intent.getSerializableExtra("UNLOCKED_ACHIEVEMENTS") as Array<Achievement>
         showUnlockedPopup(unlockedAchievements.toList())
      }
   }

   init {
      lifecycleObserver = object : DefaultLifecycleObserver {

         override fun onResume(owner: LifecycleOwner) {
            // Registering on resume and unregistering in onPause keeps broadcast delivery limited
            // to the foreground period, so popups are never built for a paused activity.
            LocalBroadcastManager.getInstance(activity)
               .registerReceiver(unlockReceiver, IntentFilter("com.obraria.musiciankit.ACHIEVEMENT_UNLOCKED"))
         }

         override fun onPause(owner: LifecycleOwner) {
            LocalBroadcastManager.getInstance(activity)
               .unregisterReceiver(unlockReceiver)
         }

         override fun onDestroy(owner: LifecycleOwner) {
            // Removing itself on destroy stops the lifecycle from keeping this observer, and
            // through it the notifier, referenced after the activity ends.
            activity.lifecycle.removeObserver(this)
         }
      }
      this.activity = activity
      // The lifecycle brings a new observer up to its current state, so if the activity is already
      // resumed, onResume runs at once and the receiver is registered immediately.
      this.activity.lifecycle.addObserver(lifecycleObserver)
   }

   private fun launchAchievementsScreen() {
      val intent = Intent(activity, AchievementsActivity::class.java)
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      val stackBuilder =
         TaskStackBuilder.create(activity)
      // The parent activities declared for AchievementsActivity are placed beneath it, so Back
      // from that screen goes to its parent rather than returning here.
      stackBuilder.addParentStack(AchievementsActivity::class.java)
      stackBuilder.addNextIntent(intent)
      stackBuilder.startActivities()
   }

   fun showUnlockedPopup(achievements: List<Achievement>?) {
      // Null and empty lists return before anything is inflated.
      if (achievements.isNullOrEmpty()) {
         return
      }

      val inflater =
         LayoutInflater.from(ContextThemeWrapper(activity, StyleIds.AchievementPopupStyle))
      val view = inflater.inflate(LayoutResources.unlockPopup, null)

      val titleView = view.findViewById<TextView>(IdResources.title)!!
      val descriptionView = view.findViewById<TextView>(IdResources.description)!!
      val iconView = view.findViewById<ImageView>(IdResources.icon)!!

      // Only ONE_OFF achievements are shown; a list holding no ONE_OFF entries produces no popup.
      val oneOffAchievements = achievements
         .filter { achievement -> achievement.achievementType === AchievementType.ONE_OFF }

      if (oneOffAchievements.isEmpty()) {
         return
      }

      // A single achievement gets the generic unlocked title, its own title as the description and
      // its own icon.
      if (oneOffAchievements.size == 1) {
         val oneOffAchievement = oneOffAchievements[0]

         titleView.setText(StringResources.unlockedTitle)
         descriptionView.setText(oneOffAchievement.titleResId)
         iconView.setImageResource(oneOffAchievement.drawableResId)

      } else {
         // The count is passed both as the plural quantity and as the format argument, so 3
         // achievements select the plural form and insert "3".
         titleView.text = activity.resources.getQuantityString(
            PluralResources.unlockedAchievements, oneOffAchievements.size, oneOffAchievements.size
         )

         val descriptionSb = StringBuilder()
         for (achievement in oneOffAchievements) {
            descriptionSb.append(activity.getString(achievement.titleResId)).append(", ")
         }
         // This strips the trailing ", ", so "A, B, " becomes "A, B". At least two titles were
         // appended here, so the builder is always longer than 2.
         descriptionSb.setLength(descriptionSb.length - 2)
         descriptionView.text = descriptionSb.toString()
         iconView.setImageResource(DrawableIds.multipleAchievements)
      }

      val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
      popupWindow.setAnimationStyle(StyleIds.PopupAnimation)
      popupWindow.setBackgroundDrawable(null)
      popupWindow.isTouchable = true
      popupWindow.isFocusable = true

      // The queue receives the window, a 3000 ms display time and the action that opens the
      // achievements screen.
      queueHelper.enqueue(popupWindow, 3000L) { launchAchievementsScreen() }
   }

   companion object
}
