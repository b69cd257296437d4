package app.list

/**
 * One leaderboard row as leaderboard_entry binds it: the entry's name and its count.
 */
class ListEntry(val name: String, val count: Long)
