package app.analytics

/**
 * The app's debug log. Its calls are inlined at each use as Log.d("PerfectEar", ...); the callers
 * only name the object.
 */
object AnalyticsEvents {
    @JvmField
    val instance: AnalyticsEvents = this
}
