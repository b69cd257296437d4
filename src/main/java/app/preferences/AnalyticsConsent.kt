package app.preferences

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Applies the user's analytics consent to the analytics collector.
 */
class AnalyticsConsent(context: Context) {

    private val analytics = FirebaseAnalytics.getInstance(context)

    fun setEnabled(enabled: Boolean) {
        analytics.setAnalyticsCollectionEnabled(enabled)
    }
}
