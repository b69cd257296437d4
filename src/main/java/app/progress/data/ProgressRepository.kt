package app.progress.data

import app.progress.data.model.Progress

/**
 * The streak-day store StreakUpdater works on: the latest entry, one insert per kind of entry,
 * and the streak freezes left.
 */
interface ProgressRepository {

    suspend fun latestEntry(): Progress?

    suspend fun insertStart(progress: Progress)

    suspend fun insertExtended(progress: Progress)

    suspend fun insertFrozen(progress: Progress)

    suspend fun insertBroken(progress: Progress)

    suspend fun availableFreezes(): Int

    suspend fun consumeFreeze()
}
