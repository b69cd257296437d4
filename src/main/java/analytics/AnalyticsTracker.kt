package analytics

import android.util.Log

/**
 * Reports analytics events of one screen. Firebase Analytics is not part of this build, so the
 * events are written to the log only.
 */
class AnalyticsTracker {

    private var screen: String? = null

    fun setScreen(name: String) {
        screen = name
    }

    fun track(event: String, params: Map<String, Any?>) {
        Log.d(TAG, "${screen ?: "-"}: $event $params")
    }

    fun trackItem(itemId: String, itemName: String, contentType: String, params: Map<String, Any?>) {
        track("select_item", params + mapOf("item_id" to itemId, "item_name" to itemName, "content_type" to contentType))
    }

    fun logEvent(event: String) {
        track(event, emptyMap())
    }

    /** Events that count once per user; the log shows them like any other. */
    fun logUniqueEvent(event: String) {
        track(event, mapOf("unique" to true))
    }

    private companion object {
        const val TAG = "Analytics"
    }
}
