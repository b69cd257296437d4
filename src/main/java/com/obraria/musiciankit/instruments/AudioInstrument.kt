/*
 * Describes an instrument the app can play: its id, names, kind, preferred clef, sample pack,
 * whether it is custom, and an optional tuning. Its kind selects both the note range in use and
 * the MIDI instrument sound. It is Parcelable through a hand-written writer and the nested
 * creator, which must read fields in exactly the order writeToParcel writes them.
 */
package com.obraria.musiciankit.instruments

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.instrument.ClefType
import app.instrument.ConfiguredTuning
import app.instrument.InstrumentType2
import app.instrument.SamplePack
import app.instrument.StandardTuning
import app.instrument.Tuning
import app.instrument.ViolinTuning
import app.record.type.InstrumentType2 as MidiInstrument
import app.settings.NoteRange
import com.obraria.musiciankit.model.EntityId

@Keep
data class AudioInstrument(
    val id: EntityId,
    val defaultName: String?,
    val name: String,
    val type: InstrumentType2,
    val preferredClef: ClefType?,
    val samplePack: SamplePack,
    val isCustom: Boolean,
    val tuning: Tuning? = null
) : Parcelable {

    companion object {

        /**
         * Has no tuning, which is fine because Keyboard gets its range from StandardTuning.
         */
        @JvmField
        val defaultPiano = AudioInstrument(
            id = EntityId(0),
            defaultName = "piano",
            name = "piano",
            type = InstrumentType2.Keyboard,
            preferredClef = ClefType.Default,
            samplePack = SamplePack.None,
            isCustom = false
        )

        @JvmField
        val CREATOR: Parcelable.Creator<AudioInstrument> = AudioInstrumentCreator()
    }

    override fun describeContents() = 0

    fun dump(): String {
        return "Instrument: [$name, $type, $preferredClef, ${samplePack.packId}, $isCustom, $tuning]"
    }

    val instrumentSettings: NoteRange
        get() {
            // Any type other than Keyboard or Violin uses the stored tuning, which must be
            // non-null then or the !! throws.
            return when (type) {
                InstrumentType2.Keyboard -> StandardTuning()
                InstrumentType2.Violin -> ViolinTuning()
                else -> {
                    ConfiguredTuning(tuning!!)
                }
            }
        }

    val whiskeyInstrument: MidiInstrument
        get() {
            return when (type) {
                InstrumentType2.Keyboard -> MidiInstrument.ACOUSTIC_GRAND_PIANO
                InstrumentType2.Guitar -> MidiInstrument.ACOUSTIC_GUITAR_STEEL
                InstrumentType2.BassGuitar -> MidiInstrument.ACOUSTIC_BASS
                InstrumentType2.Violin -> MidiInstrument.VIOLIN
            }
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        id.writeToParcel(dest, flags)
        dest.writeString(defaultName)
        dest.writeString(name)
        // Enums are stored by name and restored with valueOf, which throws if the name no longer
        // exists.
        dest.writeString(type.name)
        // A 0 or 1 flag precedes each nullable field so the reader knows whether a value follows.
        if (preferredClef == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(preferredClef.name)
        }
        dest.writeString(samplePack.name)
        dest.writeInt(if (isCustom) 1 else 0)
        if (tuning == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tuning.writeToParcel(dest, flags)
        }
    }

    class AudioInstrumentCreator : Parcelable.Creator<AudioInstrument> {
        override fun createFromParcel(parcel: Parcel): AudioInstrument {
            return AudioInstrument(
                EntityId.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()!!,
                InstrumentType2.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else ClefType.valueOf(parcel.readString()!!),
                SamplePack.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) Tuning.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<AudioInstrument?> {
            return arrayOfNulls(size)
        }
    }
}
