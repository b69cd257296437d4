/*
 * Finds the chapter item that follows an exercise and returns it only when its dependency is met.
 * loadExerciseScore locates the exercise's chapter and picks the first later item that is not a
 * checkpoint. It then asks hasIncompleteItems. A plain dependency is checked against its required
 * percentage. A checkpoint dependency is met only if every earlier exercise item in the chapter
 * reaches the checkpoint's own dependency score.
 */
package app.progress

import android.content.Context
import app.course.CourseItemWithExercise
import app.course.model.CourseChapterItemDto
import app.course2.CourseChapterItem
import app.score.ScoreLoader
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.model.CourseItemType
import com.obraria.musiciankit.model.EntityId
import kotlin.math.roundToInt

class NextCourseItemProvider(context: Context) : ScoreLoader {
    private val courseItemDao = PerfectEarDatabase.getInstance(context).courseDao

    private suspend fun hasIncompleteItems(chapterItem: CourseChapterItem): Boolean {
        // An item with no dependency is never locked.
        val dep = chapterItem.dependency ?: return false

        val depItem = courseItemDao.getCourseItemById(dep.dependencyId)
        return if (depItem.courseChapterItem.type == CourseItemType.CHECKPOINT) {
            filterIncomplete(
                depItem,
                courseItemDao.getChapterItemsBefore(
                    depItem.courseChapterItem.chapterId,
                    depItem.courseChapterItem.order
                )
            ).isNotEmpty()
        } else {
            isBelowThreshold(depItem, dep.dependencyScore)
        }
    }

    //region Helpers
    private fun filterIncomplete(item: CourseItemWithExercise, items: List<CourseItemWithExercise>): List<CourseItemWithExercise> {
        // The checkpoint's own dependency score is the bar for earlier items. When it is 0, no
        // rounded percentage is below it, so only items without a score or exercise count as
        // incomplete.
        val diff = item.courseChapterItem.dependency?.dependencyScore ?: 0
        return items
            .filter { it.courseChapterItem.type != CourseItemType.CHECKPOINT && it.courseChapterItem.type != CourseItemType.THEORY_CHAPTER }
            .filter { isBelowThreshold(it, diff) }
    }

    /**
     * The percentage is userAnswered over questionsCount, times 100 and rounded. For example, 7 of
     * 9 gives 77.8, which rounds to 78 and is below 80, so the result is true. A missing score or
     * exercise also yields true.
     */
    private fun isBelowThreshold(
        item: CourseItemWithExercise,
        threshold: Int
    ) = item.score?.let { score ->
        item.exercise?.let { exc ->
            (score.userAnswered.toFloat() / exc.questionsCount * 100).roundToInt() < threshold
        }
    } ?: true
    //endregion

    override suspend fun loadExerciseScore(exerciseId: EntityId): CourseChapterItemDto? {
        val chapterId = courseItemDao.findChapterIdForExercise(exerciseId.longValue) ?: return null
        val items = courseItemDao.getChapterItems(chapterId)
        val current = items.firstOrNull { it.exerciseId == exerciseId.longValue } ?: return null
        // Takes the first item in list order whose order value is greater and which is not a
        // checkpoint; if there is none, nothing is returned.
        val next = items.firstOrNull { it.order > current.order && it.type != CourseItemType.CHECKPOINT } ?: return null

        // A next item with an unmet dependency is hidden by returning null.
        if (hasIncompleteItems(next)) {
            return null
        }

        return CourseChapterItemDto(
            EntityId(next.id!!),
            EntityId(next.chapterId),
            next.exerciseId?.let { EntityId(it) },
            next.theoryPath,
            next.theoryTitle,
            next.resourceId,
            next.type
        )
    }
}
