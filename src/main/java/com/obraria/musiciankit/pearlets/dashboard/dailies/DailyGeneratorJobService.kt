/*
 * Runs the daily exercise refresh as a scheduled platform job on a background coroutine. onCreate
 * injects the generator, and onStartJob launches one coroutine for each job and keys it by its
 * JobParameters. On success the coroutine calls jobFinished without a reschedule. On failure
 * ErrorHandler reports the exception and finishes the job the same way. onStopJob cancels the
 * matching coroutine, and onDestroy cancels all of them through the shared supervisor job.
 */
package com.obraria.musiciankit.pearlets.dashboard.dailies

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import app.daily.ComponentProvider as DailyComponentFactoryProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dailies.PelleRelGenerator
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class DailyGeneratorJobService : JobService() {

    /**
     * A supervisor parent lets one failing job's coroutine end without cancelling the others,
     * while onDestroy can still cancel all of them at once.
     */
    private val supervisorJob = SupervisorJob()

    /**
     * Set during onCreate, before the system can call onStartJob.
     */
    @Inject
    lateinit var pelleRelGenerator: PelleRelGenerator

    private val scope = CoroutineScope(supervisorJob + Dispatchers.Default)

    /**
     * Synchronized because onStartJob and onStopJob write it on the main thread, while coroutines
     * on Dispatchers.Default remove entries.
     */
    private val runningJobs = Collections.synchronizedMap(mutableMapOf<JobParameters, Job>())

    override fun onCreate() {
        super.onCreate()
        (applicationContext as DailyComponentFactoryProvider).getComponent().create(this).inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        supervisorJob.cancel()
    }

    override fun onStartJob(params: JobParameters): Boolean {
        Log.d("PerfectEar", "#Daily Triggering daily exercise generator job.")
        val handler = ErrorHandler(this, params)
        // The lazy start makes sure the job is in runningJobs before its body can run, so a quick
        // finish cannot call remove before the put and leave an entry behind.
        val job = scope.launch(handler, start = CoroutineStart.LAZY) {
            pelleRelGenerator.refreshDaily()
            jobFinished(params, false)
            runningJobs.remove(params)
        }
        runningJobs[params] = job
        job.start()
        // true tells the system the work goes on asynchronously, so the job stays held until
        // jobFinished is called.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        runningJobs[params]?.let {
            if (it.isActive) {
                it.cancel()
            }
        }

        // false asks the system not to reschedule a job it stopped.
        return false
    }

    /**
     * Registered under the CoroutineExceptionHandler key, so launch passes it uncaught exceptions
     * from the body other than cancellation.
     */
    private class ErrorHandler(
        private val service: DailyGeneratorJobService,
        private val params: JobParameters,
    ) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            service.jobFinished(params, false)
        }
    }
}
