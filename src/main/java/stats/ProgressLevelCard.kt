package stats

/**
 * The overall level card: the global accuracy in percent and the level (1 to 5) that ProgressLevelStep gives it.
 */
data class ProgressLevelCard(
    val accuracyPercent: Int,
    val level: Int
) : CardModel()
