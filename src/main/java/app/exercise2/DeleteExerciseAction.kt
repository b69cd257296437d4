/*
 * Carries an exercise id and an int position across a Parcel and later applies them to the
 * exercise repository. Android writes the fields with writeToParcel and rebuilds the object
 * through CREATOR, reading them back in the same order. Once rebuilt, initialize builds a
 * component from the application context, blocks on updateFlags and then logs an analytics event.
 */
package app.exercise2

import analytics.AnalyticsTracker
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.di2.AppComponentFactory
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.runBlocking
import model.parcel.ContextualParcelable

class DeleteExerciseAction : ContextualParcelable {
    private val exerciseId: EntityId
    private val position: Int

    constructor(exerciseId: EntityId, position: Int) {
        this.exerciseId = exerciseId
        this.position = position
    }

    private constructor(parcel: Parcel) {
        // Reads in the order writeToParcel writes; the !! throws if the parcel held a null id.
        exerciseId = parcel.readParcelable(javaClass.classLoader)!!
        position = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun initialize(applicationContext: Context) {
        val component = AppComponentFactory.instance.createComponent(applicationContext)
        val exerciseRepository = component.exerciseRepository
        // runBlocking holds the calling thread until updateFlags returns, so the event is logged
        // only after it completes without throwing.
        runBlocking { exerciseRepository.updateFlags(exerciseId, position) }
        AnalyticsTracker().logEvent("delete_exercise")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(exerciseId, flags)
        dest.writeInt(position)
    }

    class DeleteExerciseCreator : Parcelable.Creator<DeleteExerciseAction> {
        override fun createFromParcel(parcel: Parcel): DeleteExerciseAction {
            return DeleteExerciseAction(parcel)
        }

        override fun newArray(size: Int): Array<DeleteExerciseAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeleteExerciseAction> = DeleteExerciseCreator()
    }
}
