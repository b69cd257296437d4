package app.allevik

import android.os.Parcelable
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.model.ExerciseItem
import kotlinx.parcelize.Parcelize

/**
 * What ExerciseActivity is asked to open: the exercise, its category and, when the caller has it
 * loaded already, the exercise item itself.
 */
@Parcelize
data class ExerciseRequest(
    val entityId: EntityId,
    val category: Int,
    val exerciseItem: ExerciseItem?,
) : Parcelable
