/*
 * A Parcelable command that carries one preset. The parcel holds only that preset, and CREATOR
 * reads it back. initialize saves it through the repository into the database singleton, and
 * runBlocking keeps initialize from returning until that coroutine work finishes.
 */
package commands

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.obraria.musiciankit.database.PerfectEarDatabase
import kotlinx.coroutines.runBlocking
import model.parcel.ContextualParcelable
import music.staff.SightReadingPreset
import music.staff.SightReadingPresetRepository

/**
 * Saves a sight-reading preset (SightReadingEditorConfirmationActivity); run through
 * AppServices.registerObserver, which calls initialize on a background thread.
 */
class SavePresetCommand(private val preset: SightReadingPreset) : ContextualParcelable() {

    override fun initialize(context: Context) {
        runBlocking {
            SightReadingPresetRepository.savePreset(PerfectEarDatabase.getInstance(context), preset)
        }
    }

    /**
     * 0: the parcel contains no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(preset, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SavePresetCommand> {
            override fun createFromParcel(parcel: Parcel): SavePresetCommand =
                SavePresetCommand(parcel.readParcelable(SightReadingPreset::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<SavePresetCommand?> = arrayOfNulls(size)
        }
    }
}
