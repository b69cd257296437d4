/*
 * Runs as a WorkManager task that calls the app component's requestAccess with the optional
 * "force" input, which defaults to false. The task reports success when that call returns true;
 * otherwise it asks WorkManager to retry later.
 */
package com.obraria.musiciankit.localdata

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.obraria.musiciankit.PromoWindows

class UpdateDataWorker(
        appContext: Context,
        workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {
    }

    override suspend fun doWork(): Result {
        val force = inputData.getBoolean("force", false)
        val hasAccess = PromoWindows.getAppComponent(applicationContext).requestAccess(force) as Boolean
        return if (hasAccess) {
            Result.success()
        } else {
            Result.retry()
        }
    }

}
