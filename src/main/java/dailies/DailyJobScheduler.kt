/*
 * Registers a periodic, persisted job that runs the daily exercise generator service every six
 * hours. scheduleDailyJob looks for a pending job with the fixed JOB_ID and schedules one only
 * when none exists, so repeated calls do not restart the period.
 */
package dailies

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.util.Log
import com.obraria.musiciankit.pearlets.dashboard.dailies.DailyGeneratorJobService
import java.util.concurrent.TimeUnit
import app.analytics.AnalyticsEvents as AppLogger

class DailyJobScheduler(private val context: Context) {

    /**
     * Null when the system service is missing or has another type; scheduleDailyJob then returns
     * without doing anything.
     */
    private val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler

    private fun findScheduledJob(scheduler: JobScheduler): JobInfo? {
        return scheduler.getPendingJob(JOB_ID)
    }

    fun scheduleDailyJob() {
        val jobScheduler = jobScheduler ?: return
        val job = findScheduledJob(jobScheduler)
        if (job == null) {
            AppLogger
            Log.d("PerfectEar", "#Daily Scheduling daily exercise generator.")
            var builder = JobInfo.Builder(JOB_ID, ComponentName(context, DailyGeneratorJobService::class.java))
            builder = builder.setPeriodic(TimeUnit.HOURS.toMillis(6))
            builder = builder.setPersisted(true)
            // The schedule result is only logged, and a failure is not retried.
            val result = jobScheduler.schedule(builder.build())
            Log.d("PerfectEar", "#Daily Scheduled result: ${if (result == JobScheduler.RESULT_SUCCESS) "SUCCESS" else "FAILED"}")
        } else {
            AppLogger
            Log.d("PerfectEar", "#Daily Daily generator job is already scheduled.")
        }
    }

    companion object {
        /**
         * The same id is used for lookup and scheduling, so the lookup finds the job scheduled
         * here.
         */
        private const val JOB_ID = 22
    }
}
