/*
 * Registers a periodic background data refresh with WorkManager that runs only on an unmetered
 * network while the battery is not low. Because the work has a unique name and uses the KEEP
 * policy, repeated calls leave an already scheduled job and its timing untouched.
 */
package app.update

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.obraria.musiciankit.localdata.UpdateDataWorker
import java.util.concurrent.TimeUnit

class DataUpdateScheduler(private val context: Context) {
    fun scheduleUpdates() {
        Log.d("PerfectEar", "Scheduling updates")
        val build: Constraints = Constraints.Builder()
            .setRequiresBatteryNotLow(true)
            .setRequiredNetworkType(NetworkType.UNMETERED).build()
        var build2: PeriodicWorkRequest? = null
        val timeUnit = TimeUnit.MILLISECONDS
        // The repeat interval is 1209600000 ms, which is 14 days. A failed run retries with
        // exponential backoff that starts at 3600000 ms, which is one hour.
        build2 = PeriodicWorkRequest.Builder(
            UpdateDataWorker::class.java ,
            1209600000L,
            timeUnit
        )
            .setConstraints(build)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 3600000L, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "updateDataWork",
            ExistingPeriodicWorkPolicy.KEEP,
            build2
        )
    }

    private companion object
}
