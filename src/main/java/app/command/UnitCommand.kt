package app.command

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.di2.AppComponentFactory
import com.obraria.musiciankit.model.RenriTiaUnit
import kotlinx.coroutines.runBlocking
import model.parcel.ContextualParcelable

/**
 * Queued command that saves a custom chord progression unit through the app component's
 * progression store. It runs on the commands service thread and blocks it until the save is done.
 */
class UnitCommand(private val unit: RenriTiaUnit) : ContextualParcelable() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(unit, flags)
    }

    override fun initialize(context: Context) {
        runBlocking {
            AppComponentFactory.instance.createComponent(context).renriTiaDataSource.saveUnit(unit)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnitCommand> = object : Parcelable.Creator<UnitCommand> {
            override fun createFromParcel(parcel: Parcel): UnitCommand =
                UnitCommand(parcel.readParcelable(RenriTiaUnit::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<UnitCommand?> = arrayOfNulls(size)
        }
    }
}
