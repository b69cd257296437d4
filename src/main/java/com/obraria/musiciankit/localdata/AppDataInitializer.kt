/*
 * Starts the app's data setup in the background. A coroutine on the default pool launches the data
 * load on a private single-thread dispatcher, then runs course saving, item mapping and cleanup of
 * broken daily records side by side, waiting only for those three. reloadData runs on that same
 * single thread, so a reload is queued behind any load still running rather than overlapping it.
 * shutdown cancels the scope and stops the executor.
 */
package com.obraria.musiciankit.localdata

import android.app.Application
import android.util.Log
import app.di2.AppComponentFactory
import com.obraria.musiciankit.database.PerfectEarDatabase
import data.sync.CourseSaver
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppDataInitializer(private val application: Application) {

    private val threadCounter = AtomicInteger()
    // Data loading runs on its own single, named thread
    private val executor = Executors.newSingleThreadExecutor {
        Thread(it, "DataInitializerThread-" + threadCounter.getAndIncrement())
    }
    private val dispatcher = executor.asCoroutineDispatcher()
    /**
     * SupervisorJob keeps the scope usable after a failed run. Within one run, a failing task
     * still cancels that run's other tasks, including the data load.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun start() {
        scope.launch {
            Log.d("PerfectEar", "#LoadDataCommand: " + "Data init started "+Thread.currentThread().name)
            // The data load is not awaited; only the parallel tasks below are
            launch(dispatcher) {
                loadDataInternal()
            }
            // All three tasks run concurrently on Dispatchers.Default. awaitAll suspends until
            // every one finishes and rethrows the first failure.
            awaitAll(
                    async { CourseSaver().saveCourse(application) },
                    async { AppComponentFactory.instance.createComponent(application).itemMapper.map() },
                    async { cleanUpCorruptedDailies() })
            Log.d("PerfectEar", "#LoadDataCommand: " + "Data init finished!")
        }
    }

    fun shutdown() {
        scope.cancel()
        // After shutdown the thread finishes the task it is running but takes no new ones.
        executor.shutdown()
    }

    private fun cleanUpCorruptedDailies() {
        Log.d("PerfectEar", "Cleaning up corrupted dailies")
        PerfectEarDatabase.getInstance(application).dailyCleanupDao.execute()
    }

    /**
     * Loading comes before mapping on the same thread, so the mapper runs after load returns.
     */
    private suspend fun loadDataInternal() {
        val loadDataManager = LoadDataManager(application)
        loadDataManager.load()
        val loadDataComponent = AppComponentFactory.instance.createComponent(application)
        loadDataComponent .itemMapper.map()
    }

    suspend fun reloadData(forceReload: Boolean) : Boolean {
        return withContext(dispatcher) {
            // forceReload is handed to LoadDataManager. Any result other than Ok yields false.
            LoadDataManager(application, forceReload).load() == LoadDataManager.LoadResult.Ok
        }
    }
}
