/*
 * Shows a streak-extended popup through a shared ToastQueueHelper whenever a local broadcast with
 * a positive streak count arrives. Listening follows the activity lifecycle: the receiver is
 * registered on resume and unregistered on pause, so broadcasts sent while the activity is paused
 * are never shown. On destroy the observer removes itself.
 */
package com.obraria.musiciankit.streaks.toast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.obraria.musiciankit.toast.ToastQueueHelper

import streaks.R

import theme.ThemeResources

class StreaksToastHelper(
    private val activity: AppCompatActivity,
    private val toastQueueHelper: ToastQueueHelper,
) {

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(
                streakReceiver,
                IntentFilter(ACTION_STREAK_EXTENDED)
            )
        }

        override fun onPause(owner: LifecycleOwner) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(streakReceiver)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            activity.lifecycle.removeObserver(this)
        }
    }

    private val streakReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra defaults to 0, so a missing, zero or negative value is ignored.
            intent.getIntExtra(EXTRA_STREAK_VALUE, 0)
                .takeIf { it > 0 }
                ?.let { showToast(it) }
        }
    }

    /**
     * If the activity is already resumed, the lifecycle replays onResume to the new observer, so
     * the receiver registers at once.
     */
    init {
        activity.lifecycle.addObserver(lifecycleObserver)
    }

    private fun showToast(streak: Int) {
        val contentView: View = LayoutInflater.from(
            ContextThemeWrapper(
                activity,
                ThemeResources.toastTheme
            )
        ).inflate(R.layout.streak_toast, null)
        // The first streak picks the plural form and the second fills the format argument, so 1
        // and 5 can get different wording.
        contentView.findViewById<TextView>(R.id.streak_message)!!
            .setText(activity.resources.getQuantityString(R.plurals.streak_extended, streak, streak))

        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popupWindow.animationStyle = R.style.ToastAnimation
        popupWindow.setBackgroundDrawable(null)
        // Non-touchable, and non-focusable through the last constructor argument, so the popup
        // takes no input away from the activity beneath it.
        popupWindow.isTouchable = false

        // enqueue looks up a toast.R.id.toast_action view in this content and throws if
        // streak_toast has none. The popup stays 3000 ms unless its action is clicked.
        toastQueueHelper.enqueue(popupWindow, 3_000)
    }

    companion object {
        private const val ACTION_STREAK_EXTENDED = "com.obraria.musiciankit.STREAK_EXTENDED"
        private const val EXTRA_STREAK_VALUE = "com.obraria.musiciankit.STREAK_EXTENDED_TOAST_VALUE"
    }
}
