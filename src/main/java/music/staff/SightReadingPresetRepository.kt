package music.staff

import app.music.theory.Clef
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.database.model.ClefInfo
import com.obraria.musiciankit.datalayer.stavereading.StaveExerciseCategory
import com.obraria.musiciankit.model.EntityId
import app.course2.StaveExercise
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The sight-reading presets (PresetsViewModel, SavePresetCommand): the built-in ones (StaffFactory,
 * given by the app component), then the user's own, stored as custom rows of stave_exercise in
 * their saved order.
 */
class SightReadingPresetRepository(
    private val database: PerfectEarDatabase,
    private val builtInPresets: () -> List<SightReadingPreset>
) {

    fun observePresets(): Flow<List<SightReadingPreset>> =
        database.staveExerciseDao.observeAllAnswers().map { rows ->
            builtInPresets() + rows.filter { it.isCustom }.sortedBy { it.order }.map { toPreset(it) }
        }

    suspend fun savePreset(preset: SightReadingPreset) = savePreset(database, preset)

    private fun toPreset(row: StaveExercise): SightReadingPreset =
        SightReadingPreset(
            row.id?.let { EntityId(it) }, Clef.valueOf(row.clef1.name), row.clef2?.let { Clef.valueOf(it.name) },
            row.startNote, row.endNote, row.questionsCount, row.customName, row.isAccidentals,
            true, 0, row.createdAt
        )

    companion object {
        /** Inserts a new user preset (no id yet) after the others, or replaces the stored one. */
        suspend fun savePreset(database: PerfectEarDatabase, preset: SightReadingPreset) {
            val dao = database.staveExerciseDao
            val id = preset.id
            val order = if (id == null) {
                ((dao.getAnswerCount() as Int?) ?: -1) + 1
            } else {
                (dao.deleteAnswersBefore(id.longValue) as StaveExercise?)?.order ?: 0
            }
            dao.getSessionStats(
                StaveExercise(
                    id?.longValue, StaveExerciseCategory.READING.name,
                    ClefInfo.valueOf(preset.clef.name), preset.secondClef?.let { ClefInfo.valueOf(it.name) },
                    preset.lowestNote, preset.highestNote, preset.questionCount, preset.isRandomized,
                    true, preset.name, order, System.currentTimeMillis()
                )
            )
        }
    }
}
