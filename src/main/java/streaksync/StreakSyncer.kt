package streaksync

/**
 * Keeps the practice streak up to date (StreakReminderScheduler; AppServices.getStreakSyncer).
 */
interface StreakSyncer {

    fun scheduleRefresh()

    suspend fun refreshNow(): Int

    suspend fun syncStreaks()
}
