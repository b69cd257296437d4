/*
 * Runs data cleanup at most once per seven days, gated by a timestamp kept in AppPrefs. When due,
 * a statistics query and deletion of exported files run concurrently, each swallowing its own
 * exceptions, and the timestamp is written once both finish.
 */
package app.cleanup

import android.content.Context
import android.util.Log
import app.di2.AppComponentFactory
import app.settings.AppPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit

class CleanupJobs(context: Context) {

    private val context = context.applicationContext

    private suspend fun purgeOldRecords() {
        val month = Calendar.getInstance()
        month.timeInMillis = System.currentTimeMillis()
        // The cutoff is 32 days before now, so the query covers roughly the last month.
        month.add(Calendar.DAY_OF_MONTH, -32)

        val component = AppComponentFactory.instance.createComponent(context)
        component.statisticsDao().listStatisticsSince(month.timeInMillis)
    }

    private fun deleteExportedFiles() {
        // A missing folder gives null, so nothing is listed; a null from listFiles is skipped the
        // same way. Only direct children are deleted.
        val exportedFolder = File(context.filesDir, "exported").takeIf { it.exists() }
        exportedFolder?.listFiles()?.forEach { it.delete() }
    }

    suspend fun runCleanup() {
        coroutineScope {
            // Elapsed time since the last recorded cleanup, in milliseconds.
            val timeShift = System.currentTimeMillis() - AppPrefs.DataCleanupPrefs.getLastDataCleanup(context)
            val allowCleanupTime = TimeUnit.DAYS.toMillis(7)
            // Example: a last cleanup 8 days ago gives 691,200,000 ms, above the 604,800,000 ms
            // limit, so cleanup runs; at 6 days it is skipped.
            if (timeShift >= allowCleanupTime) {
                Log.d("PerfectEar", "Running cleanup job!")
                val jobs = listOf(
                    async { purgeOldRecordsSafely() },
                    async(Dispatchers.IO) { deleteExportedFilesSafely() }
                )
                jobs.awaitAll()

                // Written only after both jobs end; because their failures are swallowed, a failed
                // job still advances the timestamp and defers the next try by seven days.
                AppPrefs.DataCleanupPrefs.setLastDataCleanup(context, System.currentTimeMillis())
            } else {
                Log.d("PerfectEar", "Too early to cleanup.")
            }
        }
    }

    private suspend fun purgeOldRecordsSafely() {
        try {
            purgeOldRecords()
        } catch (e: Exception) {
            // Cleanup failures are not reported.
        }
    }

    private fun deleteExportedFilesSafely() {
        try {
            deleteExportedFiles()
        } catch (e: Exception) {
            // Cleanup failures are not reported.
        }
    }
}
