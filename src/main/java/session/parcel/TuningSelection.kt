/*
 * Parcels a single tuning id. On initialize, it deletes the stored progress for that id through
 * the ear repository of a newly created app component. The parcel holds only the id, written with
 * writeParcelable and read back with readParcelable.
 */
package session.parcel

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.di2.AppComponentFactory
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.runBlocking
import model.parcel.ContextualParcelable

class TuningSelection(
    private val tuningId: EntityId
) : ContextualParcelable() {

    override fun describeContents(): Int = 0

    override fun initialize(context: Context) {
        // The heat map's Clear statistics confirmation: deletes the answers stored for this
        // instrument (tuning id). runBlocking returns only after the delete finishes.
        runBlocking {
            val component = AppComponentFactory.instance.createComponent(context)
            component.earRepository().deleteProgress(tuningId)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This write must stay in step with the single read in createFromParcel.
        dest.writeParcelable(tuningId, flags)
    }

    class TuningSelectionCreator : Parcelable.Creator<TuningSelection> {

        override fun createFromParcel(parcel: Parcel): TuningSelection {
            return TuningSelection(
                parcel.readParcelable(TuningSelection::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<TuningSelection?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TuningSelection> = TuningSelectionCreator()
    }
}
