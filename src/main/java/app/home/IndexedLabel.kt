/*
 * Abstract base holding an optional display name and an integer ordinal.
 */
package app.home

abstract class IndexedLabel(val displayName: String?, val ordinal: Int)
