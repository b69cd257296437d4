/*
 * Holds aggregated exercise progress scores, made of two floats plus a map of per-category floats,
 * and carries them across Parcels. writeToParcel and ParcelCreator must keep the same field order:
 * the two floats, then the map size, then each key and value pair. Any field added to one side has
 * to be added at the same position on the other.
 */
package com.obraria.musiciankit.model.scores

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.obraria.musiciankit.odb.ODBPersistable
import java.util.LinkedHashMap

/**
 * The exercises model object with all the app aggregated scores
 * of exercise progress.
 */
@Keep
class ExercisesScores(
    var alleVikExplored: Float = 0f,
    var rhythmTrainingExplored: Float = 0f,
    /** Scores keyed by category. */
    var categoryScores: Map<Int, Float> = mutableMapOf()
) : Parcelable, ODBPersistable {

    companion object {
        const val KEY_APP_AGGREGATED_SCORES = "app_aggregated_scores"

        @JvmField
        val CREATOR: Parcelable.Creator<ExercisesScores> = ParcelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(alleVikExplored)
        out.writeFloat(rhythmTrainingExplored)

        // Example: the map {1: 0.5, 3: 0.2} is written as 2, then 1, 0.5, 3, 0.2.
        out.writeInt(categoryScores.size)
        for ((k, v) in categoryScores) {
            out.writeInt(k)
            out.writeFloat(v)
        }
    }

    class ParcelCreator : Parcelable.Creator<ExercisesScores> {
        override fun createFromParcel(parcel: Parcel): ExercisesScores {
            val alleVikExplored = parcel.readFloat()
            val rhythmTrainingExplored = parcel.readFloat()

            val size = parcel.readInt()
            // A LinkedHashMap keeps the pairs in the order they were written. A size of 0 reads
            // back as an empty map.
            val categoryScores = LinkedHashMap<Int, Float>(size)
            repeat(size) {
                categoryScores[parcel.readInt()] = parcel.readFloat()
            }

            return ExercisesScores(alleVikExplored, rhythmTrainingExplored, categoryScores)
        }

        override fun newArray(size: Int): Array<ExercisesScores?> = arrayOfNulls(size)
    }
}
