/*
 * Writes trainer settings through SettingsRepository and reads them back from its config and
 * singingConfig flows, each read taking the first value the flow emits. A second test feeds a
 * one-byte stream to both proto serializers and expects each to raise CorruptionException for the
 * truncated file.
 */
package app.instrument.storage

import android.app.Application
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import app.domain.AppConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.ByteArrayInputStream

/**
 * The pitch and singing trainer settings: written through SettingsRepository into the proto
 * DataStores (pitch_trainer_preferences.pb, note_singing_trainer_preferences.pb) and read back
 * as the domain configs.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsRepositoryTest {

    @Test
    fun pitchAndSingingSettingsAreStoredAndReadBack() = runBlocking {
        val repository = SettingsRepository(RuntimeEnvironment.getApplication())

        // Before any writes the flow yields the default: untimed, 20 questions and 3 attempts.
        assertEquals(AppConfig.Untimed(20, 3), repository.config.first())

        repository.setQuestionCount(15)
        repository.setAttemptLimit(5)
        assertEquals(AppConfig.Untimed(15, 5), repository.config.first())

        // With the timer switched on, the config becomes Timed. The question count and attempt
        // limit no longer appear, and the middle 1_000L is left unchanged because no setter here
        // writes it.
        repository.toggleUsesTimer()
        repository.setInitialTime(30_000L)
        repository.setPenaltyTime(2_000L)
        assertEquals(AppConfig.Timed(30_000L, 1_000L, 2_000L), repository.config.first())

        repository.setSingingQuestionCount(12)
        // The third Singing field stays 3 because no setter here changes it.
        repository.toggleSingingIgnoresOctave()
        assertEquals(AppConfig.Singing(12, true, 3), repository.singingConfig.first())
    }

    /** A truncated settings file is reported as CorruptionException, the error DataStore's corruption handling acts on. */
    @Test
    fun truncatedSettingsFileIsCorrupt() {
        for (serializer in listOf<Serializer<*>>(RalmeRenPreferencesSerializer.INSTANCE, SingingTrainerPreferencesSerializer.INSTANCE)) {
            // The single byte is the whole stream, so parsing runs out of input; both serializers
            // must report this as CorruptionException rather than any other error.
            assertThrows(CorruptionException::class.java) { runBlocking { serializer.readFrom(ByteArrayInputStream(byteArrayOf(8))) } }
        }
    }
}
