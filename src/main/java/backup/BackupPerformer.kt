package backup

/**
 * Backs the user's data up after a change worth keeping, such as a saved custom exercise.
 */
fun interface BackupPerformer {
    fun performBackup()
}
