/*
 * Builds an ExerciseItem from shared ExerciseDetails, one course unit and a chord-progression
 * timer. It writes the item into a Parcel, rewinds, and reads it back through CREATOR, checking
 * each part in place. The second test passes the same settings through
 * ExerciseRootSettingsPersistent and back.
 */
package com.obraria.musiciankit.model

import android.app.Application
import android.os.Parcel
import app.backup.ExerciseItemBuilder
import app.course.model.ChordProgressionData
import app.course.model.CourseUnitDto
import app.course.model.ExerciseDetails
import app.course.model.InversionMode
import app.course.model.UnitData
import app.music.theory.Key
import app.music.theory.Note
import app.training.ExerciseType
import com.obraria.musiciankit.parsers.ExerciseRootSettingsPersistent
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ExerciseItemParcelTest {

    /**
     * Shared by both tests: two keys, a range from MIDI 48 to 72, one root and two repeats per
     * mode. The checks below compare against these values.
     */
    private val settings = ExerciseDetails.builderFromKeys(listOf(Key(0, Note.fromMidi(60)), Key(1, Note.fromMidi(57))))
        .setRange(Note.fromMidi(48), Note.fromMidi(72)).setRootCount(1).setRepeatPerMode(2).build()

    /** The item travels to the exercise screen in a Parcel: settings, progression and units must read back in place. */
    @Test
    fun itemBuiltByTheLoaderSurvivesAParcel() {
        // The single unit-data byte, 4, is compared byte for byte after the round trip.
        val unit = CourseUnitDto(EntityId(7), "Major third", null, ExerciseType.INTERVAL, false, UnitData(byteArrayOf(4)), 0)
        val item = ExerciseItemBuilder(EntityId(3)).setName("Thirds").setLevel(0).setDuration(20).setOrdinal(5)
            .setSource(settings).setGroup(unit).build()
        // Units and timer are assigned after build(); the round trip shows they are written and
        // read too.
        item.units = arrayOf(unit)
        item.timer = ChordProgressionData.newBuilder().setDeepRoot(true).setInversionType(InversionMode.RANDOM)
            .setUnits(listOf(RenriTiaUnit.build(EntityId(9), "I-IV-V", false).buildEmpty())).build()

        val parcel = Parcel.obtain()
        item.writeToParcel(parcel, 0)
        // Without rewinding, reading would start at the end of the written data.
        parcel.setDataPosition(0)
        val read = ExerciseItem.CREATOR.createFromParcel(parcel)

        assertEquals("Thirds", read.name)
        // The value given to setDuration reads back as rootIndex.
        assertEquals(20, read.rootIndex)
        assertEquals(listOf(Key(0, Note.fromMidi(60)), Key(1, Note.fromMidi(57))), read.settings!!.keys)
        assertEquals(Note.fromMidi(72), read.settings!!.highestNote)
        assertEquals(2, read.settings!!.repeatPerMode)
        assertEquals(InversionMode.RANDOM, read.timer!!.inversionsMode)
        assertEquals("I-IV-V", read.timer!!.units.single().name)
        assertArrayEquals(byteArrayOf(4), read.units.single().unitDataBytes)
        // setOrdinal's value reads back as sortOrder.
        assertEquals(5, read.sortOrder)
        // The unit given to setGroup comes back as primaryUnit.
        assertEquals("Major third", read.primaryUnit!!.title)
    }

    /** The stored form of the keys-and-roots settings gives the same settings back. */
    @Test
    fun rootSettingsPersistentRoundTrip() {
        // create() rebuilds the settings from their stored form.
        val back = ExerciseRootSettingsPersistent(settings).create()
        // Mode is never set on the builder and reads back as 0.
        assertEquals(0, back.mode)
        assertEquals(settings.keys, back.keys)
        assertEquals(Note.fromMidi(48), back.lowestNote)
        assertEquals(1, back.rootCount)
    }
}
