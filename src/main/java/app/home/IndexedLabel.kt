package app.home

sealed class IndexedLabel(val displayName: String, val ordinal: Int)
