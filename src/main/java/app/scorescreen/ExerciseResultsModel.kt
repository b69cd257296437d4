/*
 * Holds the outcome of one exercise run and carries it between Android components as a Parcelable.
 * completionPercent turns the correct-answer count into a whole percentage, and read-only
 * properties expose fields under other names. writeToParcel and
 * ExerciseResultsCreator.createFromParcel must handle the fields in exactly the same order and
 * encoding. A nested originalResults is written inline after a presence flag and read back by
 * recursion.
 */
package app.scorescreen

import android.os.Parcel
import android.os.Parcelable
import app.exercise.option.CompletedExercise
import app.exercise.option.WorkOnMistakes
import com.obraria.musiciankit.model.EntityId

data class ExerciseResultsModel(
        val nextExerciseId: EntityId? = null,
        val isNextExerciseLoaded: Boolean = false,
        val isNextExercisePaid: Boolean = false,
        val totalQuestions: Int,
        val categoryId: Int,
        val exerciseId: EntityId,
        val isCountPoints: Boolean = true,
        val sessionId: String? = null,
        val highScore: Int = 0,
        val previousScore: Int = 0,
        val isEnforceExerciseThreshold: Boolean = false,
        val nextExerciseName: String? = null,
        val totalAccumulatedTime: Long,
        val isCourseItem: Boolean,
        val isPelleRel: Boolean,
        val completeExercise: CompletedExercise,
        val isWorkOnMistakes: Boolean,
        val originalResults: ExerciseResultsModel?,
        val completionFactId: EntityId? = null
) : Parcelable {

    /**
     * Divides the correct-answer count by totalQuestions as a float, scales it to 100 and
     * truncates it. For example, 2 of 3 gives 66.67, which becomes 66. With 0 correct of 0
     * questions, 0/0f is NaN, and toInt turns that into 0.
     */
    val completionPercent: Int get() {
        return (ScoreSummaries.countCorrectAnswers(this) /
                totalQuestions.toFloat() * 100).toInt()
    }

    /** The wrong answers of this run, for "work on mistakes". */
    val mistakes: WorkOnMistakes
        get() = completeExercise.completedIndexed

    val category: Int
        get() = categoryId

    /** The score screen goes back to the course menu for course items. */
    val fromCourse: Boolean
        get() = isCourseItem

    /** After a daily exercise the score screen asks for the daily reminder's notifications. */
    val askForReminder: Boolean
        get() = isPelleRel

    /** The score screen's name for [originalResults]. */
    val originalResult: ExerciseResultsModel?
        get() = originalResults

    /**
     * Booleans are written as ints, 1 or 0, and createFromParcel turns them back with != 0.
     * Reordering, adding or removing any write here without the same change in createFromParcel
     * makes every later read take the wrong value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeParcelable(nextExerciseId, flags)
            writeInt(if (isNextExerciseLoaded) 1 else 0)
            writeInt(if (isNextExercisePaid) 1 else 0)
            writeInt(totalQuestions)
            writeInt(categoryId)
            writeParcelable(exerciseId, flags)
            writeInt(if (isCountPoints) 1 else 0)
            writeString(sessionId)
            writeInt(highScore)
            writeInt(previousScore)
            writeInt(if (isEnforceExerciseThreshold) 1 else 0)
            writeString(nextExerciseName)
            writeLong(totalAccumulatedTime)
            writeInt(if (isCourseItem) 1 else 0)
            writeInt(if (isPelleRel) 1 else 0)
            writeParcelable(completeExercise, flags)
            writeInt(if (isWorkOnMistakes) 1 else 0)
            // This model is written directly rather than through writeParcelable, so a flag goes
            // first. The reader can then tell null from present and recurse into createFromParcel.
            // Nesting can go as deep as the chain of originalResults.
            if (originalResults == null) {
                writeInt(0)
            } else {
                writeInt(1)
                originalResults.writeToParcel(this, flags)
            }
            writeParcelable(completionFactId, flags)
        }
    }

    /**
     * Returns 0 because the flattened form holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExerciseResultsModel> = ExerciseResultsCreator()
    }

    class ExerciseResultsCreator : Parcelable.Creator<ExerciseResultsModel> {

        /**
         * Reads fields in the order writeToParcel wrote them. The !! on exerciseId and
         * completeExercise throws if the parcel held null there. Parcelables are loaded with this
         * class's class loader.
         */
        override fun createFromParcel(parcel: Parcel): ExerciseResultsModel {
            return ExerciseResultsModel(
                    nextExerciseId = parcel.readParcelable(ExerciseResultsModel::class.java.classLoader),
                    isNextExerciseLoaded = parcel.readInt() != 0,
                    isNextExercisePaid = parcel.readInt() != 0,
                    totalQuestions = parcel.readInt(),
                    categoryId = parcel.readInt(),
                    exerciseId = parcel.readParcelable(ExerciseResultsModel::class.java.classLoader)!!,
                    isCountPoints = parcel.readInt() != 0,
                    sessionId = parcel.readString(),
                    highScore = parcel.readInt(),
                    previousScore = parcel.readInt(),
                    isEnforceExerciseThreshold = parcel.readInt() != 0,
                    nextExerciseName = parcel.readString(),
                    totalAccumulatedTime = parcel.readLong(),
                    isCourseItem = parcel.readInt() != 0,
                    isPelleRel = parcel.readInt() != 0,
                    completeExercise = parcel.readParcelable(ExerciseResultsModel::class.java.classLoader)!!,
                    isWorkOnMistakes = parcel.readInt() != 0,
                    originalResults = if (parcel.readInt() == 0) null else createFromParcel(parcel),
                    completionFactId = parcel.readParcelable(ExerciseResultsModel::class.java.classLoader)
            )
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<ExerciseResultsModel?> {
            return arrayOfNulls(size)
        }
    }
}
