/*
 * Runs daily generation as a scheduled background job: each started job launches a coroutine that
 * generates on the IO dispatcher, then finishes the job without rescheduling. All coroutines share
 * one supervisor scope on the main dispatcher, so one failure does not cancel the others, and
 * destroying the service cancels them all. A map from job parameters to coroutine lets a stop
 * request cancel the matching work. Failures are recorded to Crashlytics and also finish the job.
 */
package com.obraria.musiciankit.dashboard.dailies

import android.app.job.JobParameters
import android.app.job.JobService

import com.obraria.musiciankit.dashboard.dailies.di.DailyComponentFactoryProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DailyGeneratorJobService : JobService() {

    private val parentJob = SupervisorJob()
    private val scope = CoroutineScope(parentJob + Dispatchers.Main)
    /**
     * Entries are removed only after a successful generation; a stopped or failed job's entry
     * remains.
     */
    private val jobs = mutableMapOf<JobParameters, Job>()

    internal lateinit var pelleRelGenerator: PelleRelGenerator

    override fun onCreate() {
        super.onCreate()
        (applicationContext as DailyComponentFactoryProvider)
            .provideDailyComponentFactory()
            .create(service = this)
            .inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        parentJob.cancel()
    }

    override fun onStartJob(params: JobParameters): Boolean {
        val handler = DailyJobExceptionHandler(
            this,
            params
        )
        val job = scope
            .launch(handler) {
                generateDailies(params)
            }
        jobs[params] = job
        // Returning true tells the system the work continues asynchronously until jobFinished is
        // called.
        return true
    }

    private suspend fun generateDailies(params: JobParameters) {
        withContext(Dispatchers.IO) {
            pelleRelGenerator.generate()
        }

        jobs.remove(params)
        jobFinished(params, false)
    }

    override fun onStopJob(params: JobParameters): Boolean {
        val job = jobs[params]
        job?.takeIf(Job::isActive)?.cancel()
        // Returning false asks the system not to reschedule the stopped job.
        return false
    }

    // Reports a failed generation and releases the job without rescheduling.
    class DailyJobExceptionHandler(
        private val service: DailyGeneratorJobService,
        private val params: JobParameters
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            service.jobFinished(params, false)
        }

    }
}
