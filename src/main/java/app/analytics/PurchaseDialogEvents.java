package app.analytics;

import android.content.Context;

import analytics.AnalyticsTracker;

/**
 * Analytics events of the full-pack purchase dialog, reported through AnalyticsTracker (which
 * writes them to the log, Firebase Analytics not being part of this build).
 */
public final class PurchaseDialogEvents {

    private PurchaseDialogEvents() {
    }

    public static void logShown(Context context) {
        track("purchase_dialog_shown");
    }

    public static void logPurchaseClicked(Context context) {
        track("purchase_dialog_purchase_clicked");
    }

    public static void logCancelled(Context context) {
        track("purchase_dialog_cancelled");
    }

    private static void track(String event) {
        AnalyticsTracker tracker = new AnalyticsTracker();
        tracker.setScreen("purchase_dialog");
        tracker.logEvent(event);
    }
}
