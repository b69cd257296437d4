/*
 * Carries an interval set's id, name, subtitle, order and interval bytes through a Parcel. On
 * initialize it writes them to the local data source, reached through a component built from the
 * given context. writeToParcel and IntervalSetCreator.createFromParcel must use the same field
 * order, and CREATOR exposes the creator to the platform.
 */
package app.model.intervals

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.di2.AppComponentFactory
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.runBlocking
import model.parcel.ContextualParcelable

class IntervalSetEntity(
    private val entityId: EntityId?,
    private val name: String,
    private val subtitle: String?,
    private val order: Int,
    private val intervals: ByteArray
) : ContextualParcelable() {

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel, or the fields come back
     * shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(entityId, flags)
        dest.writeString(name)
        dest.writeString(subtitle)
        dest.writeInt(order)
        dest.writeByteArray(intervals)
    }

    override fun initialize(context: Context) {
        // runBlocking holds the calling thread until the suspending update returns.
        runBlocking {
            val dataSource = AppComponentFactory.instance.createComponent(
                context
            ).localDataSource()

            dataSource.update(
                entityId,
                name,
                subtitle,
                order,
                intervals
            )
        }
    }

    class IntervalSetCreator : Parcelable.Creator<IntervalSetEntity> {
        override fun createFromParcel(parcel: Parcel): IntervalSetEntity {
            // The name and the interval bytes throw if they are read as null, while the subtitle
            // may be null. The id is loaded with this class's class loader.
            return IntervalSetEntity(
                parcel.readParcelable(IntervalSetEntity::class.java.classLoader),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.createByteArray()!!
            )
        }

        override fun newArray(size: Int): Array<IntervalSetEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntervalSetEntity> = IntervalSetCreator()
    }
}
