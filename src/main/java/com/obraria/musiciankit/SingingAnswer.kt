package com.obraria.musiciankit

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts started activities: when the first one starts the app services start, and when the last
 * one stops they stop (AppServices.start/stop queue the Play Games backup and restore).
 */
class SingingAnswer(private val services: AppServices) : Application.ActivityLifecycleCallbacks {

    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) services.start()
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started == 0) services.stop()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
