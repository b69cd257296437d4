package music.staff

import app.music.theory.Clef
import com.obraria.musiciankit.database.PerfectEarDatabase
import app.course2.StaveExerciseStatistics
import app.music.theory.Note
import com.obraria.musiciankit.database.model.ClefInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The stave trainer's answers (stave_exercise_statistics) as NotePlacement rows. */
class StaveStatisticsRepository(private val database: PerfectEarDatabase) {

    /** Answers given at or after the time since (ms), re-read whenever the table changes. */
    fun observeNoteAt(since: Long): Flow<List<NotePlacement>> =
        database.staveExerciseDao.observeAnswersByCategory(since).map { rows ->
            rows.map { NotePlacement(Clef.valueOf(it.clef.name), it.targetNote, it.answerNote) }
        }

    /** The same answers, each with the time (ms) it was given, for the per-day graph. */
    fun observeTimedNotesAt(since: Long): Flow<List<Pair<Long, NotePlacement>>> =
        database.staveExerciseDao.observeAnswersByCategory(since).map { rows ->
            rows.map { it.answerTimestamp to NotePlacement(Clef.valueOf(it.clef.name), it.targetNote, it.answerNote) }
        }

    /** Stores one answer of the stave trainer (answerNote null: skipped or timed out); the write runs on a background thread, so this returns at once. */
    fun saveAnswer(clef: Clef, targetNote: Note, answerNote: Note?, answerTimestamp: Long, category: String) {
        CoroutineScope(Dispatchers.IO).launch {
            database.staveExerciseDao.updateAnswer(
                StaveExerciseStatistics(null, ClefInfo.valueOf(clef.name), targetNote, answerNote, answerTimestamp, category)
            )
        }
    }
}
