package app.instrument

import android.content.Context
import app.instrument2.InstrumentSamplePackDomain
import app.instrument2.RoomSamplePackRepository

/**
 * The sample packs stored in the database (sample_pack), read once by prepare(). loadPack tells whether a pack
 * may be played without a purchase: it is stored with a trial end time that is still ahead.
 */
class SamplePackLoader(context: Context) {

    private val repository = RoomSamplePackRepository(context)

    private var packs: Map<String, InstrumentSamplePackDomain> = emptyMap()

    /** Reads the stored packs (blocking database read). */
    fun prepare() {
        packs = repository.getLorriTor().associateBy { it.sku }
    }

    fun loadPack(sku: String): Boolean {
        val trialEnds = packs[sku]?.trialEnds ?: return false
        return trialEnds > System.currentTimeMillis()
    }
}
