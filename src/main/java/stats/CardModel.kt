package stats

/**
 * Sealed, so a when over card types can be exhaustive.
 */
sealed class CardModel
