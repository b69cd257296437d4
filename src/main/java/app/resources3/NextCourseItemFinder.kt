/*
 * Finds the course item whose exercise matches a given id and returns it unless its dependency is
 * still unmet. It reads one snapshot of the course's items from the repository. A dependency on an
 * ordinary item is unmet when that item's score, as a rounded percentage, is below the required
 * score. A dependency on a checkpoint is unmet when any exercise item ordered before the
 * checkpoint falls below the checkpoint's own minimum. With allowLocked set, the dependency check
 * is skipped.
 */
package app.resources3

import com.obraria.musiciankit.model.CourseItemType
import com.obraria.musiciankit.model.EntityId
import courses.CourseChapterItem.Dependency
import courses.CourseDataSource
import courses.CourseItemWithExercise
import kotlinx.coroutines.flow.first
import kotlin.math.roundToInt

internal class NextCourseItemFinder(
    private val coursesRepository: CourseDataSource,
    private val allowLocked: Boolean
) {

    /**
     * Returns true when the item's dependency is unmet, and false when the item has no dependency.
     */
    private fun isBlocked(
        list: List<CourseItemWithExercise>,
        item: CourseItemWithExercise
    ): Boolean {
        val dependency: Dependency? = item.courseChapterItem.dependency
        if (dependency != null) {
            val itemAtDependency =
                list.firstOrNull { cai: CourseItemWithExercise -> cai.courseChapterItem.id == dependency.dependencyId }!!

            if (itemAtDependency.courseChapterItem.type != CourseItemType.CHECKPOINT) {
                return isBelowScore(itemAtDependency, dependency.score)
            } else {
                val listBeforeCheckpoint =
                    list.filter { it.courseChapterItem.order < itemAtDependency.courseChapterItem.order }
                return findLowScoringItems(itemAtDependency, listBeforeCheckpoint).isNotEmpty()

            }
        }
        return false
    }

    private fun findLowScoringItems(
        checkpoint: CourseItemWithExercise,
        listBeforeCheckpoint: List<CourseItemWithExercise>
    ): List<CourseItemWithExercise> {
        // A checkpoint without its own dependency gives a minimum of 0, which still flags items
        // that lack a score or an exercise.
        val minimumScore = checkpoint.courseChapterItem.dependency?.score ?: 0
        return listBeforeCheckpoint
            .filter { it.courseChapterItem.type != CourseItemType.CHECKPOINT && it.courseChapterItem.type != CourseItemType.THEORY_CHAPTER }
            .filter { isBelowScore(it, minimumScore) }
    }

    // Items without a score or without an exercise count as below the minimum score.
    private fun isBelowScore(item: CourseItemWithExercise, minimumScore: Int): Boolean {
        // The score is answered divided by questionsCount, times 100, then rounded; for example, 7
        // of 9 gives 77.78, which rounds to 78, and that is below a minimum of 80.
        return ((item.score?.userAnswered?.toFloat() ?: return true) / (item.exerciseItem?.questionsCount
            ?: return true) * 100).roundToInt() < minimumScore
    }

    suspend fun findNextItem(
        exerciseId: EntityId,
        courseId: EntityId
    ): CourseItemWithExercise? {
        // first() takes only the current emission, so later changes to the course are not seen by
        // this call.
        val items = coursesRepository.observeExercises(courseId).first() as List<CourseItemWithExercise>

        // Returns null when no item carries this exercise id.
        val currentItem = items.firstOrNull { item -> item.exerciseItem?.id == exerciseId }
            ?: return null

        if (allowLocked) {
            return currentItem
        }

        return if (isBlocked(items, currentItem)) {
            null
        } else {
            currentItem
        }
    }
}
