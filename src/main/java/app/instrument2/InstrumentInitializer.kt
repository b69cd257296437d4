/*
 * Seeds the instrument database on first run and picks the instrument to show. initialize opens a
 * Room transaction and inserts the default instrument list only when no packs exist yet. Only in
 * that case does it also insert the keyboard sample packs and select a default instrument from the
 * stored preference. Because all steps share one transaction, a failure in any of them rolls back
 * the others. Later runs find the table filled and skip seeding.
 */
package app.instrument2

import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.database.entities.RoomPreferredClef
import com.obraria.musiciankit.database.entities.SamplePackDownloadState
import com.obraria.musiciankit.model.EntityId
import androidx.room.withTransaction
import app.data.dao.SamplePackRepository
import app.course2.FretboardConfig
import app.course2.InstrumentConfig
import app.course2.InstrumentSamplePack
import app.course2.PackInstrument
import app.instrument.Tuning

class InstrumentInitializer(
    private val instrumentRepository: InstrumentRepository,
) {

    /**
     * Returns true only when it did the seeding, so callers can run steps meant for the first run
     * only; a non-empty table leaves everything untouched.
     */
    private fun insertDefaultInstruments(repository: SamplePackRepository): Boolean {
        if (repository.getAllPacks().isEmpty()) {
            val presets = Tuning
            // Each id also serves as the display order, so the violin (id 4) sorts after the
            // five-string bass (id 3) even though it is listed before it.
            repository.updatePacks(
                listOf(
                    createKeyboardInstrument(
                        0,
                        "piano",
                    ),
                    createInstrument(
                        1,
                        "guitar_standard",
                        PackInstrument.Guitar,
                        RoomPreferredClef.Treble8,
                        presets.sixStringBass(),
                    ),
                    createInstrument(
                        2,
                        "bass_4_string",
                        PackInstrument.BassGuitar,
                        RoomPreferredClef.Bass,
                        presets.fourStringBass(),
                    ),
                    createInstrument(
                        4,
                        "violin",
                        PackInstrument.Violin,
                        RoomPreferredClef.Treble,
                        presets.fourStringBassHigh(),
                    ),
                    createInstrument(
                        3,
                        "bass_5_string",
                        PackInstrument.BassGuitar,
                        RoomPreferredClef.Bass,
                        presets.fiveStringBass(),
                    )
                )
            )

            return true
        }

        return false
    }

    /**
     * Adds three keyboard sample packs with ids 0 to 2, each starting as NotDownloaded with its
     * two nullable fields left null.
     */
    private fun insertLorriTor(repository: SamplePackRepository) {
        repository.insertPacks(
            listOf(
                createSamplePack(0, "sample_pack_piano_classic"),
                createSamplePack(1, "sample_pack_piano_jazz"),
                createSamplePack(2, "sample_pack_piano_ht")
            )
        )
    }

    private fun createKeyboardInstrument(
        id: Long,
        skuName: String
    ) = InstrumentConfig(
        id = id,
        name = skuName,
        type = PackInstrument.Keyboard,
        order = id.toInt(),
        fretboardConfig = null,
        isCustom = false
    )

    /**
     * The fretboard gets one fewer fret than the tuning reports; for example, a tuning with 25
     * frets gives a fretboard of 24.
     */
    private fun createInstrument(
        id: Long,
        skuName: String,
        type: PackInstrument,
        clef: RoomPreferredClef,
        tuning: Tuning
    ) = InstrumentConfig(
        id = id,
        name = skuName,
        type = type,
        preferredClef = clef,
        order = id.toInt(),
        fretboardConfig = FretboardConfig(
            tuning.strings,
            tuning.frets - 1,
            FretboardConfig.Tuning(tuning.openStrings)
        ),
        isCustom = false
    )

    private fun createSamplePack(
        id: Long,
        identifier: String
    ) = InstrumentSamplePack(
        id,
        identifier,
        PackInstrument.Keyboard,
        id.toInt(),
        null,
        null,
        SamplePackDownloadState.NotDownloaded
    )

    /**
     * Maps the stored preference string to one of the seeded ids; a missing or unknown value falls
     * back to 0, the piano.
     */
    private suspend fun setDefaultInstrument(context: Context) {
        val instrument =
            PreferenceManager.getDefaultSharedPreferences(context)
                .getString("instrument", null)

        val instrumentId = when (instrument) {
            "keyboard" -> 0L
            "guitar" -> 1L
            "bass4" -> 2L
            "bass5" -> 3L
            "violin" -> 4L
            else -> 0L
        }

        instrumentRepository.showInstrument(EntityId(instrumentId))
    }

    suspend fun initialize(context: Context) {
        val database = PerfectEarDatabase.FACTORY.getInstance(context)
        // Running inside the transaction keeps the check for an empty table and the inserts that
        // depend on it together.
        database.withTransaction {
            val dao = database.instrumentDao
            if (insertDefaultInstruments(dao)) {
                insertLorriTor(dao)
                setDefaultInstrument(context)
            }

            // Logged on every call, whether or not seeding happened.
            Log.d("PerfectEar", "Instruments initialized!")
        }
    }
}
