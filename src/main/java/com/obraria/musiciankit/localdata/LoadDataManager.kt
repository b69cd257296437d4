/*
 * Brings the local exercise database up to date from bundled and remote data, deciding on each
 * call whether a reload is needed. load first checks MetadataStore: a pending upgrade forces a
 * reload. An already loaded database only gets a changed language applied, and it is reloaded only
 * after an app version change or two weeks. Otherwise initializeDatabase runs once on local data
 * if nothing was loaded yet, then on remote data. Each pass fetches through DataLoadCommand and
 * writes in one database transaction. Failures become LoadResult.Error instead of exceptions.
 */
package com.obraria.musiciankit.localdata

import android.content.Context
import android.util.Log
import com.obraria.musiciankit.database.PerfectEarDatabase
import app.exercises.loader.ExerciseDataLoader
import loader.LoadTracker
import loader.TranslationApplier
import metadata.MetadataStore
import status.LoadFailure
import app.util2.ThemeResources

class LoadDataManager(
    private val context: Context,
    private var forceUpdate: Boolean = false,
    private var useTransaction: Boolean = false
) {

    enum class LoadResult {
        Ok, Error
    }

    class DataSaveException : Exception()
    class DataInitializationException : Exception {

        constructor(throwable: Throwable) : super(throwable)
        constructor(detailMessage: String) : super(detailMessage)

    }

    companion object {

        private val TAG = "#LoadDataCommand"

        private fun neverCancelled() = false

    }

    private val database = PerfectEarDatabase.getInstance(context)
    private val dao = database.appDataDao
    /**
     * Reload cause passed to DataLoadCommand: "ex" when forced at construction, "nr" for a pending
     * upgrade, "v" after a version change, "t" after the time limit, and empty otherwise.
     */
    private var reason: String = ""

    init {
        if (forceUpdate) {
            reason = "ex"
        }
    }

    /**
     * Matches by language prefix; every Portuguese variant maps to pt_BR, and any unlisted
     * language falls back to en.
     */
    private fun resolveLanguage(context: Context): String {
        val language = ThemeResources.getLocale(context).language
        return when {
            language.startsWith("ru") -> "ru"
            language.startsWith("pl") -> "pl"
            language.startsWith("de") -> "de"
            language.startsWith("es") -> "es"
            language.startsWith("fr") -> "fr"
            language.startsWith("pt") -> "pt_BR"
            language.startsWith("it") -> "it"
            else -> "en"
        }
    }

    fun load(): LoadResult {
        var result = LoadResult.Ok

        val appLanguage = resolveLanguage(context)
        // A pending upgrade turns on both the forced reload and tracker reporting, which also
        // skips the up-to-date check below.
        if (!forceUpdate && MetadataStore.needsUpgrade(context)) {
            Log.d("PerfectEar", "$TAG: Not synchronized record. Need to upgrade data")
            forceUpdate = true
            useTransaction = true
            reason = "nr"
        }
        val dbState = MetadataStore.getLoadedVersion(context)
        // Only state 2 takes the early-exit path; any other state falls through to loading.
        if (!forceUpdate && dbState == 2) {
            Log.d("PerfectEar", "$TAG: DB is already initialized. Checking language preference")
            val languageChanged = MetadataStore.isLanguage(context, appLanguage).not()
            if (languageChanged) {
                Log.d("PerfectEar", "$TAG: Language change detected! Applying translation")
                database.runInTransaction(Runnable {
                    applyTranslation(this, appLanguage)
                })
            }

            Log.d("PerfectEar", "$TAG: Let's check if we can update")
            val lastUpdate = MetadataStore.getLastUpdate(context)
            val newVersion = MetadataStore.getLastUpdateVersion(context) < MetadataStore.getAppVersionCode(context)
            // update after an app upgrade or when the last update is more than two weeks old
            val twoWeeksCriteria = System.currentTimeMillis() - lastUpdate > 14 * 24 * 60 * 60 * 1000

            // The limit is 1,209,600,000 ms, which still fits in an Int. With the same version, a
            // last update ten days ago returns early, while sixteen days ago sets reason "t".
            if (newVersion || twoWeeksCriteria) {
                Log.d("PerfectEar", "$TAG: We can...")
                if (newVersion) {
                    Log.d("PerfectEar", "$TAG: ... because new version was just installed")
                    reason = "v"
                } else {
                    reason = "t"
                }
                forceUpdate = true
            }

            if (!forceUpdate) {
                Log.d("PerfectEar", "$TAG: All up to date. Bye bye!")
                return result
            }
        }

        // If not loaded yet - initialize from local data first
        if (dbState == 0) {
            // A local failure is recorded as Error, but the remote pass still runs.
            try {
                initializeDatabase(context, appLanguage, true, dbState)
            } catch (e: DataInitializationException) {
                result = LoadResult.Error
            }
        }

        // And synchronize with remote changes
        try {
            // Reached in every case that did not return early; the result stays Ok only if no pass
            // threw.
            initializeDatabase(context, appLanguage, false, dbState)
        } catch (e: DataInitializationException) {
            result = LoadResult.Error
        }

        return result
    }

    private fun initializeDatabase(context: Context, appLanguage: String, isLocal: Boolean, dbState: Int) {
        Log.d("PerfectEar", "$TAG: " + "Initializing DB from " + (if (isLocal) "local" else "remote"))

        val tracker = LoadTracker(context)
        try {
            val force = !isLocal && (forceUpdate || dbState == 2)
            if (useTransaction) {
                tracker.start()
            }
            val initialChecksum = MetadataStore.getChecksum(context)
            val newData = DataLoadCommand(context, forceUpdate, reason) { neverCancelled() }.loadData(isLocal, initialChecksum)

            Log.d("PerfectEar", "$TAG: Checksums: $initialChecksum vs ${newData.checksum}")

            // force is false for local passes, so local passes use mode 1 and remote passes always
            // use mode 2.
            val loadMode = if (force || !isLocal) {
                2
            } else {
                1
            }

            val loader = ExerciseDataLoader(forceUpdate)
            database.runInTransaction(Runnable {
                // Matching non-null checksums skip reapplying the data but still write metadata; a
                // null stored checksum always causes a full load.
                if (initialChecksum != null && initialChecksum == newData.checksum) {
                    Log.d("PerfectEar", "$TAG: Data not changed. No need to reapply.")
                    loader.insertMetadata(dao, loadMode)
                } else {
                    loader.loadData(dao, appLanguage, newData, loadMode)
                }

                // Written only after the load step inside the transaction returned without
                // throwing.
                MetadataStore.storeLastUpdate(context)
                MetadataStore.storeLastUpdateVersion(context)
            })

            if (useTransaction) {
                tracker.finish()
            }
        } catch (e: DataSaveException) {
            if (useTransaction) {
                tracker.fail(LoadFailure.SAVE_FAILED)
            }
            throw DataInitializationException(e)
        } catch (e: Exception) {
            if (useTransaction) {
                tracker.fail(LoadFailure.LOAD_FAILED)
            }
            throw DataInitializationException(e)
        }
    }

    private fun applyTranslation(manager: LoadDataManager, appLanguage: String) {
        val applier = TranslationApplier(manager.dao)
        applier.applyLanguage(appLanguage)
    }

}
