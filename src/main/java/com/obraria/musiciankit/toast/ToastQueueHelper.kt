/*
 * Shows queued PopupWindows one at a time at the top centre of the activity content view, each for
 * its own duration. enqueue appends a toast and calls showNext. showNext starts the head of the
 * queue only when nothing is showing, then schedules advanceRunnable to dismiss it and start the
 * next one. Pausing cancels that timer and drops the visible toast, and resuming carries on with
 * the queue. Destroy clears the queue and blocks all later enqueues.
 */
package com.obraria.musiciankit.toast

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.firebase.crashlytics.FirebaseCrashlytics

import toast.R

class ToastQueueHelper(
    private val activity: AppCompatActivity,
) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Looked up at construction, so the helper must be created after the activity's content view
     * exists, or the !! throws.
     */
    private val contentView: View = activity.findViewById<View>(android.R.id.content)!!
    private val toastQueue: MutableList<QueuedToast> = mutableListOf()
    private val advanceRunnable = Runnable { dismissAndShowNext() }
    /**
     * Set only on destroy and never reset here, so after that showNext and enqueue do nothing.
     */
    private var paused = false
    private var currentToast: QueuedToast? = null

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            showNext()
        }

        override fun onPause(owner: LifecycleOwner) {
            handler.removeCallbacks(advanceRunnable)
            // The dropped toast was already removed from the queue, so it is not shown again on
            // resume.
            dismissCurrent()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            paused = true
            toastQueue.clear()
            activity.lifecycle.removeObserver(this)
        }
    }

    init {
        activity.lifecycle.addObserver(lifecycleObserver)
    }

    private fun dismissAndShowNext() {
        dismissCurrent()
        showNext()
    }

    private fun dismissCurrent() {
        currentToast?.dismiss()
        currentToast = null
    }

    fun enqueue(popupWindow: PopupWindow, durationMillis: Long, onAction: (() -> Unit)? = null) {
        if (paused) return
        val queuedToast = QueuedToast(popupWindow, durationMillis)
        popupWindow.contentView.findViewById<View>(R.id.toast_action)!!
            .setOnClickListener { onActionClicked(onAction) }
        toastQueue.add(queuedToast)
        showNext()
    }

    private fun onActionClicked(onAction: (() -> Unit)?) {
        // Cancelling the pending timer first stops it from also firing on the next toast once that
        // is shown.
        handler.removeCallbacks(advanceRunnable)
        dismissAndShowNext()
        onAction?.invoke()
    }

    private fun showNext() {
        if (currentToast == null && !paused) {
            toastQueue.removeFirstOrNull()
                ?.let { next ->
                    currentToast = next
                    next.showAt(contentView)
                    handler.postDelayed(advanceRunnable, next.durationMillis)
                }
        }
    }

    private inner class QueuedToast(
        private val window: PopupWindow,
        /**
         * The amount of milliseconds the toast should stay on the top of the screen.
         */
        val durationMillis: Long,
    ) {
        fun dismiss() {
            try {
                window.dismiss()
                showNext()
            } catch (e: IllegalArgumentException) {
                // A failed dismiss is recorded instead of thrown, and dismissCurrent still clears
                // currentToast afterwards.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        fun showAt(parent: View) {
            window.showAtLocation(parent, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }
}
