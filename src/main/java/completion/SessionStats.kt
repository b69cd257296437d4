package completion

/** A practice session's statistics (CompletionFactRepository.loadSessions, not implemented yet). */
class SessionStats
