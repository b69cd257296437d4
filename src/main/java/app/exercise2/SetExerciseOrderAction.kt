/*
 * Carries a position and a list of exercise ids through a Parcel, then hands both to the exercise
 * repository's fetchItems when initialized. The list is written as a length followed by each id,
 * and the private constructor reads the same layout back. After the blocking repository call,
 * initialize schedules a games backup.
 */
package app.exercise2

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.di2.AppComponentFactory
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.runBlocking
import model.parcel.ContextualParcelable
import java.util.ArrayList

class SetExerciseOrderAction : ContextualParcelable {
    private val position: Int
    private var exerciseIds: MutableList<EntityId>

    constructor(position: Int, exerciseIds: MutableList<EntityId>) {
        this.position = position
        this.exerciseIds = exerciseIds
    }

    private constructor(parcel: Parcel) {
        position = parcel.readInt()
        // The length comes first. For example, three ids give the layout position, 3, id, id, id,
        // so this loop runs three times; an empty list writes 0 and reads back as an empty list.
        val size = parcel.readInt()
        val ids = ArrayList<EntityId?>(size)
        for (i in 0 until size) {
            ids.add(parcel.readParcelable(javaClass.classLoader))
        }
        // Elements are taken as read, without null checks
        @Suppress("UNCHECKED_CAST")
        exerciseIds = ids as MutableList<EntityId>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun initialize(applicationContext: Context) {
        val component = AppComponentFactory.instance.createComponent(applicationContext)
        val exerciseRepository = component.exerciseRepository
        // runBlocking makes initialize return only after fetchItems finishes, and the backup is
        // scheduled after that.
        runBlocking {
            exerciseRepository.fetchItems(position, exerciseIds)
        }
        PromoWindows.getAppComponent(applicationContext).scheduleGamesBackup()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(position)
        // Without this count the reader could not tell where the id sequence ends.
        dest.writeInt(exerciseIds.size)
        for (exerciseId in exerciseIds) {
            dest.writeParcelable(exerciseId, flags)
        }
    }

    class SetExerciseOrderCreator : Parcelable.Creator<SetExerciseOrderAction> {
        override fun createFromParcel(parcel: Parcel): SetExerciseOrderAction {
            return SetExerciseOrderAction(parcel)
        }

        override fun newArray(size: Int): Array<SetExerciseOrderAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static Java field so Parcelable unmarshalling can find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SetExerciseOrderAction> = SetExerciseOrderCreator()
    }
}
