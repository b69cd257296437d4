package app.repository

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.instrument.InstrumentType2
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The instruments job on the app's Room database: refreshInstruments seeds the default instruments
 * through InstrumentInitializer (PerfectEarDatabase_Impl, TrainerDao), and the repository reads them
 * back, the default one chosen through the instrument preferences DataStore.
 */
@RunWith(RobolectricTestRunner::class)
class PreferredClefRepositoryTest {

    @Test
    fun seededInstrumentsAreReadBack() = runBlocking {
        val repository = PreferredClefRepository(RuntimeEnvironment.getApplication())
        repository.refreshInstruments()

        val all = repository.observeInstruments().first()
        assertEquals(0L, all.id.longValue)
        assertEquals(InstrumentType2.Keyboard, all.type)

        repository.showInstrument(EntityId(1L))
        val guitar = repository.loadInstruments()!!
        assertEquals("guitar_standard", guitar.name)
        assertEquals(InstrumentType2.Guitar, guitar.type)
        assertEquals(6, guitar.fretboardConfig!!.stringCount)
    }
}
