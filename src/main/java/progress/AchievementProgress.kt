package progress

/**
 * One achievement's stored state: its name (the Achievement constant), unlock flag, progress and unlock time.
 */
data class AchievementProgress(
    val name: String,
    val isUnlocked: Boolean,
    val progress: Float,
    val unlockTime: Long?
)
