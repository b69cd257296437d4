package com.obraria.musiciankit

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts started activities: when the last one stops, the app goes to the background and the Play
 * Games backup is queued (AppServices.scheduleGamesBackup). The restore is queued when the app comes back to the
 * foreground (ForegroundSyncObserver -> AppServices.restorePlayGamesSession).
 */
class SingingAnswer(private val services: AppServices) : Application.ActivityLifecycleCallbacks {

    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started == 0) services.scheduleGamesBackup()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
