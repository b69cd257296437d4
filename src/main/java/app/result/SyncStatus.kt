/*
 * Models a sync outcome: pending, synced, skipped, flagged with a boolean, or failed with a code,
 * timestamp and bytes.
 */
package app.result

sealed class SyncStatus {
    object Pending : SyncStatus()
    object Synced : SyncStatus()
    class Failed(
        val code: Int,
        val timestamp: Long,
        val data: ByteArray
    ) : SyncStatus()
    object Skipped : SyncStatus()
    class Flagged(val value: Boolean) : SyncStatus()
}
