package app.domain

import com.obraria.musiciankit.datalayer.pitchtrainers.CustomRangeItem
import com.obraria.musiciankit.model.EntityId
import org.junit.Assert.assertEquals
import org.junit.Test

/** The stored name of a range reads back as the same range; an unknown name reads as Standard. */
class InstrumentRangeTest {

    @Test
    fun storageNameReadsBackTheSameRange() {
        val custom = InstrumentRange.Custom(CustomRangeItem(EntityId(42L)))
        assertEquals(custom, InstrumentRange.fromStorageName(custom.toStorageName()))
        assertEquals(InstrumentRange.ScreenLimited, InstrumentRange.fromStorageName(InstrumentRange.ScreenLimited.toStorageName()))
        assertEquals(InstrumentRange.Standard, InstrumentRange.fromStorageName("no such range"))
    }
}
