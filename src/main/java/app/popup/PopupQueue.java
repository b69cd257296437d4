/*
 * Shows popup windows one at a time, centred at the top of the activity's content view, each for
 * its own duration. enqueue wires the popup's dismiss button and appends it. showNext takes the
 * head of the queue only when nothing is showing and the queue is not paused, then posts
 * dismissRunnable on the main-thread handler to fire after that duration. A timeout or a click
 * dismisses the current popup and moves on. A lifecycle observer restarts the queue on resume,
 * cancels the timer and hides the current popup on pause, and on destroy pauses for good, empties
 * the queue and unregisters itself.
 */
package app.popup;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

public final class PopupQueue {
    private final AppCompatActivity activity;
    private QueuedPopup current;
    private final View decorView;
    private final Handler handler;
    private final DefaultLifecycleObserver lifecycleObserver;
    private boolean paused;
    private final List<QueuedPopup> queue;
    private final Runnable dismissRunnable;

    /**
     * Pairs a popup with how long it stays shown, in milliseconds, as passed to
     * Handler.postDelayed.
     */
    private final class QueuedPopup {
        private final long durationMillis;
        private final PopupWindow popupWindow;

        public QueuedPopup(PopupWindow popupWindow, long durationMillis) {
            this.popupWindow = popupWindow;
            this.durationMillis = durationMillis;
        }

        public final void dismiss() {
            try {
                this.popupWindow.dismiss();
                // When reached from dismissCurrentPopup, this call still sees current set to this
                // popup, since current is cleared only afterwards, so it returns without showing
                // anything.
                PopupQueue.this.showNext();
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from dismissing is recorded with Crashlytics instead
                // of propagating, and the showNext call above is then skipped.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        public final long getDurationMillis() {
            return this.durationMillis;
        }

        public final void showAt(View view) {
            this.popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public PopupQueue(AppCompatActivity activity) {
        this.activity = activity;
        View findViewById = activity.findViewById(android.R.id.content);
        this.decorView = findViewById;
        this.handler = new Handler(Looper.getMainLooper());
        DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
            @Override
            public void onResume(LifecycleOwner owner) {
                PopupQueue.this.showNext();
            }

            @Override
            public void onPause(LifecycleOwner owner) {
                // The pending timer is removed before the popup is hidden; the hidden popup is not
                // put back, so onResume continues with the next queued one.
                PopupQueue.this.handler.removeCallbacks(PopupQueue.this.dismissRunnable);
                PopupQueue.this.dismissCurrentPopup();
            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
                PopupQueue.this.paused = true;
                PopupQueue.this.queue.clear();
                PopupQueue.this.activity.getLifecycle().removeObserver(this);
            }
        };
        this.lifecycleObserver = observer;
        activity.getLifecycle().addObserver(observer);
        this.queue = new ArrayList<>();
        this.dismissRunnable = () -> dismissAndShowNext();
    }

    private final void dismissAndShowNext() {
        dismissCurrentPopup();
        showNext();
    }

    private final void dismissCurrentPopup() {
        QueuedPopup queuedPopup = this.current;
        if (queuedPopup != null) {
            queuedPopup.dismiss();
        }
        this.current = null;
    }

    private static final void onDismissClicked(PopupQueue popupQueue, Function0 onDismiss, View view) {
        // Cancelling the timer first keeps it from firing later and cutting short the popup that
        // dismissAndShowNext brings up next.
        popupQueue.handler.removeCallbacks(popupQueue.dismissRunnable);
        popupQueue.dismissAndShowNext();
        if (onDismiss != null) {
            onDismiss.invoke();
        }
    }

    private final void showNext() {
        if (this.current == null && !this.paused) {
            QueuedPopup queuedPopup = (QueuedPopup) CollectionsKt.removeFirstOrNull(this.queue);
            if (queuedPopup == null) {
                return;
            }
            this.current = queuedPopup;
            queuedPopup.showAt(this.decorView);
            this.handler.postDelayed(this.dismissRunnable, queuedPopup.getDurationMillis());
        }
    }

    public final void enqueue(PopupWindow popupWindow, long durationMillis, final Function0 onDismiss) {
        if (this.paused) {
            return;
        }
        QueuedPopup queuedPopup = new QueuedPopup(popupWindow, durationMillis);
        // The content view must contain a view with this id, because the result is used without a
        // null check; onDismiss may be null.
        View findViewById = popupWindow.getContentView().findViewById(PopupIds.dismissButtonId);
        findViewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PopupQueue.onDismissClicked(PopupQueue.this, onDismiss, view);
            }
        });
        this.queue.add(queuedPopup);
        showNext();
    }
}
