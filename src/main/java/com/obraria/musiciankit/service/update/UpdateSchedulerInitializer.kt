/*
 * Builds a DataUpdateScheduler during androidx.startup app initialization and calls
 * scheduleUpdates on it before returning it as this initializer's result.
 */
package com.obraria.musiciankit.service.update

import androidx.startup.Initializer
import androidx.work.WorkManagerInitializer
import android.content.Context
import android.util.Log
import app.update.DataUpdateScheduler

internal class UpdateSchedulerInitializer : Initializer<DataUpdateScheduler> {

    /**
     * The startup library runs WorkManager's initializer before create(), so WorkManager is set up
     * when scheduling starts.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(WorkManagerInitializer::class.java)

    override fun create(context: Context): DataUpdateScheduler {
        Log.d("PerfectEar", "UpdateSchedulerInitializer is invoked and executing!!!")

        return DataUpdateScheduler(context).also {
            it.scheduleUpdates()
        }
    }
}
