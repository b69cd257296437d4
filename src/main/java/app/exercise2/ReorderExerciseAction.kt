/*
 * Carries an exercise id and a nullable sort key through a Parcel, then passes them to the
 * exercise repository's renameItem when initialized. Android writes the fields with writeToParcel
 * and rebuilds the object through CREATOR, reading them back in the same order. After the blocking
 * repository call, initialize schedules a games backup and logs two analytics events.
 */
package app.exercise2

import analytics.AnalyticsTracker
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.di2.AppComponentFactory
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.runBlocking
import model.parcel.ContextualParcelable

class ReorderExerciseAction : ContextualParcelable {
    private val exerciseId: EntityId
    private val sortKey: String?

    constructor(exerciseId: EntityId, sortKey: String?) {
        this.exerciseId = exerciseId
        this.sortKey = sortKey
    }

    private constructor(parcel: Parcel) {
        exerciseId = parcel.readParcelable(javaClass.classLoader)!!
        // readString returns null when writeString was given null, so a null sortKey survives the
        // round trip.
        sortKey = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun initialize(applicationContext: Context) {
        val component = AppComponentFactory.instance.createComponent(applicationContext)
        val exerciseRepository = component.exerciseRepository
        // Blocks the calling thread; if renameItem throws, the backup and analytics calls below
        // are skipped.
        runBlocking {
            exerciseRepository.renameItem(exerciseId, sortKey)
        }
        PromoWindows.getAppComponent(applicationContext).scheduleGamesBackup()
        AnalyticsTracker().logEvent("reorder_exercise")
        // Sends the same name through both logEvent and logUniqueEvent.
        AnalyticsTracker().logUniqueEvent("reorder_exercise")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(exerciseId, flags)
        dest.writeString(sortKey)
    }

    class ReorderExerciseCreator : Parcelable.Creator<ReorderExerciseAction> {
        override fun createFromParcel(parcel: Parcel): ReorderExerciseAction {
            return ReorderExerciseAction(parcel)
        }

        override fun newArray(size: Int): Array<ReorderExerciseAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReorderExerciseAction> = ReorderExerciseCreator()
    }
}
