// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): logs only, to logcat
// under the tag "Analytics"; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "Analytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private boolean collectionEnabled = true;

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
        Log.d(TAG, "collection enabled: " + enabled);
    }

    public boolean isAnalyticsCollectionEnabled() {
        return collectionEnabled;
    }
}
