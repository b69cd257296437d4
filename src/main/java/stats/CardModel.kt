package stats

/**
 * Abstract rather than sealed: the Java cards (CategorySummaryCard) extend it too.
 */
abstract class CardModel
