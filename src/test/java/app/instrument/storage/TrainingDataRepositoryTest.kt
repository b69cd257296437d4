/*
 * Stores one pitch answer and one singing answer through TrainingDataRepository's statistics
 * repository and reads each back from its own flow. The pitch answer targets C4, was answered as
 * E4, is wrong and took 2 attempts. The singing answer is a correct C4 with a precision of 0.5.
 */
package app.instrument.storage

import android.app.Application
import app.domain.TrainerStatisticsModel
import app.music.theory.Note
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Pitch and singing trainer answers as TrainingDataRepository hands them on: written through its
 * statistics repository into the Room database (pitch_trainer_stats) and read back per trainer.
 */
@RunWith(RobolectricTestRunner::class)
class TrainingDataRepositoryTest {

    @Test
    fun answersAreStoredAndReadBack() = runBlocking {
        val statistics = TrainingDataRepository(RuntimeEnvironment.getApplication()).statisticsRepository()
        // C and E in octave 4 are distinct notes, so the stored target and the stored answer can
        // be told apart.
        val target = Note.C_NOTE_BUILDER.build(4)
        val answered = Note.E_NOTE_BUILDER.build(4)

        statistics.loadStatistics(target, answered, false, 2)
        statistics.insertStatisticWithPrecision(target, target, true, 1, 0.5f)

        // The observe result is cast to a Flow of models, and first() takes the current list
        // without waiting for later updates.
        @Suppress("UNCHECKED_CAST")
        val pitch = (statistics.observeSessionsSince(0L) as Flow<List<TrainerStatisticsModel>>).first()
        // Each list holds exactly one row, so neither write shows up in the other trainer's query.
        assertEquals(1, pitch.size)
        assertTrue(pitch[0].targetNote == target && pitch[0].userNote == answered && !pitch[0].isCorrect && pitch[0].attempts == 2)

        @Suppress("UNCHECKED_CAST")
        val singing = (statistics.observeStatisticsSince(0L) as Flow<List<TrainerStatisticsModel>>).first()
        assertEquals(1, singing.size)
        // 0.5f is exactly representable, so the stored float compares equal to the double 0.5.
        assertTrue(singing[0].isCorrect && singing[0].precision == 0.5)
    }
}
