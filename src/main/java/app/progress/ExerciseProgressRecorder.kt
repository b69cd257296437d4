/*
 * Recomputes stored progress from exercise scores: per-chapter counts and achievements first, then
 * course-level achievements and a course progress row. notifyUpdated recomputes every chapter of
 * every course, while onExerciseFinished recomputes only the chapter holding one finished
 * exercise. Both call updateChapterProgress before updateExerciseProgress, so the course pass
 * reads chapter progress after the chapter pass has saved it. Only exercise, exam and final exam
 * items are counted.
 */
package app.progress

import android.content.Context
import android.util.Log
import app.course.CourseItemWithExercise
import app.course.CourseAndChapterInfo
import app.course2.CourseAchievement
import app.course2.CourseChapterProgress
import app.course2.CourseProgress
import app.data.dao.ExerciseDao
import app.score.ScoreListener
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.model.CourseItemType
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.runBlocking

class ExerciseProgressRecorder(context: Context) : ScoreListener {

    /**
     * Taken once from the database singleton and used by notifyUpdated; onExerciseFinished fetches
     * its own DAO from the context it is given.
     */
    private val dao = PerfectEarDatabase.getInstance(context).courseDao

    override fun notifyUpdated() {
        // Recalculates progress of every chapter of every course.
        runBlocking {
            // runBlocking holds the calling thread until every course and chapter has been
            // recomputed, so the cost grows with the whole catalogue.
            dao.getAllCourses().forEach { courseIds ->
                dao.getChaptersByCourseId(courseIds.id!!).forEach { chapter ->
                    val chapterId = chapter.id!!
                    // The chapter's row id goes to updateChapterProgress for lookups, while
                    // chapter.chapterId and courseId go into this info and are used to build
                    // achievement keys.
                    val chapterVariant = CourseAndChapterInfo(chapter.chapterId, courseIds.courseId, courseIds.id!!)
                    Log.d("PerfectEar", "#Course Finished exercise was part of a course ${chapterVariant.courseId} and chapter ${chapterVariant.chapterId}.")
                    updateChapterProgress(dao, chapterId, chapterVariant, chapterVariant.courseId)
                    updateExerciseProgress(dao, chapterVariant, chapterVariant.courseId)
                }
            }
        }
    }

    suspend fun onExerciseFinished(context: Context, exerciseId: EntityId) {
        val dao = PerfectEarDatabase.getInstance(context).courseDao
        // Exercises that belong to no course item are ignored without any update.
        val item = dao.getCourseItemByExerciseId(exerciseId.longValue) ?: return
        // Despite its name, this holds the item's chapter id; it is passed on as the chapter id
        // for both the info lookup and the chapter update.
        val courseId = item.courseChapterItem.chapterId
        val chapterVariant = dao.getCourseAndChapterInfo(courseId)
        Log.d("PerfectEar", "#Course Finished exercise was part of a course ${chapterVariant.courseId} and chapter ${chapterVariant.chapterId}.")
        updateChapterProgress(dao, courseId, chapterVariant, chapterVariant.courseId)
        updateExerciseProgress(dao, chapterVariant, chapterVariant.courseId)
    }

    private suspend fun updateChapterProgress(
            dao: ExerciseDao,
            chapterId: Long,
            chapterVariant: CourseAndChapterInfo,
            bookId: String
    ) {
        val exercises = dao.getChapterItemsWithExercises(chapterId)
                .filter { isGradedItem(it) }
        val totalExercises = exercises.size
        val notFinished = exercises.count { it.score == null }
        val finished = exercises.count { it.score != null }
        // Nailed means every question was answered; finished only needs any score row.
        val nailed = exercises.count { it.score != null && it.score!!.userAnswered == it.exercise!!.questionsCount }
        val points = exercises
                .mapNotNull { it.score }
                .sumOf { it.points }
                .toLong()
        // With no graded items this is 0f / 0, which is NaN; it is only logged.
        val finishedExercisesPercentage = finished.toFloat() / totalExercises
        // One key per course and chapter pair, for example course c1 and chapter 2 give
        // c1_2_complete.
        val exercisesCompleteUID = "${chapterVariant.courseId}_${chapterVariant.chapterId}_complete"
        val exercisesNailedUID = "${chapterVariant.courseId}_${chapterVariant.chapterId}_nailed"
        // An exercise counts as complete at 30% answered: 3 of 10 qualifies, 2 of 10 does not.
        val exercisesComplete = exercises.count { it.score != null &&
                it.score!!.userAnswered.toDouble() / it.exercise!!.questionsCount >= 0.3 }
        // With zero graded items the ratio is NaN, and NaN >= 1f is false, so the achievement is
        // never marked done.
        val completionState = CourseAchievement(
                exercisesCompleteUID,
                bookId,
                exercisesComplete.toFloat() / totalExercises,
                exercisesComplete.toFloat() / totalExercises >= 1f,
                System.currentTimeMillis(),
                true
        )
        val exercisesNailed = exercises.count { it.score != null &&
                it.score!!.userAnswered >= it.exercise!!.questionsCount }
        val nailedState = CourseAchievement(
                exercisesNailedUID,
                bookId,
                exercisesNailed.toFloat() / totalExercises,
                exercisesNailed.toFloat() / totalExercises >= 1f,
                System.currentTimeMillis(),
                true
        )
        dao.saveCourseAchievement(completionState)
        dao.saveCourseAchievement(nailedState)
        // An existing row keeps its id and chapterId and gets fresh counts; otherwise a new row
        // with a null id is built from the same counts.
        val progressEntity = (dao.getChapterProgress(chapterId) ?: CourseChapterProgress(
                null,
                chapterId,
                totalExercises,
                finished,
                nailed,
                points
        )).let { it.copy(
                it.id,
                it.chapterId,
                totalExercises,
                finished,
                nailed,
                points
        ) }
        dao.saveCourseChapterProgress(progressEntity)
        Log.d("PerfectEar", "#Course Chapter has $notFinished exercises left. Progress: $finishedExercisesPercentage")
    }

    private suspend fun updateExerciseProgress(
            dao: ExerciseDao,
            chapterVariant: CourseAndChapterInfo,
            bookId: String
    ) {
        // Chapters progress calculations.
        val progressChapters = dao.getChaptersWithProgress(chapterVariant.courseIdLong)
        // Chapters without a progress row are skipped here but still counted in the size below, so
        // 2 fully completed chapters out of 4 give 0.5.
        val completedChapters = progressChapters.mapNotNull { it.progress }.count { it.total == it.completed }
        val nailedChapters = progressChapters.mapNotNull { it.progress }.count { it.total == it.nailed }
        val exercisesCompleteUID = "${chapterVariant.courseId}_complete"
        val exercisesNailedUID = "${chapterVariant.courseId}_nailed"
        val completionState = CourseAchievement(
                exercisesCompleteUID,
                bookId,
                completedChapters.toFloat() / progressChapters.size,
                completedChapters.toFloat() / progressChapters.size >= 1f,
                System.currentTimeMillis(),
                true
        )
        val nailedState = CourseAchievement(
                exercisesNailedUID,
                bookId,
                nailedChapters.toFloat() / progressChapters.size,
                nailedChapters.toFloat() / progressChapters.size >= 1f,
                System.currentTimeMillis(),
                true
        )
        dao.saveCourseAchievement(completionState)
        dao.saveCourseAchievement(nailedState)
        // Book exercises progress calculations.
        val exercises = dao.getCourseItemsWithExercises(chapterVariant.courseIdLong).filter { isGradedItem(it) }
        val finished = exercises.count { it.score != null }
        val progress = dao.getCourseProgress(chapterVariant.courseIdLong)

        // An existing course row is updated in place and saved at the end; a missing one is
        // created with the course id used for both leading fields, and the method returns right
        // after saving it.
        if (progress != null) {
            progress.apply {
                chaptersCompleted = completedChapters
                exercisesTotal = exercises.size
                exercisesCompleted = finished
            }
        } else {
            dao.saveCourseProgress(CourseProgress(
                    chapterVariant.courseIdLong,
                    chapterVariant.courseIdLong,
                    progressChapters.size,
                    completedChapters,
                    exercises.size,
                    finished
            ))
            return
        }
        dao.saveCourseProgress(progress)
    }

    /**
     * Item types other than these three, whatever they are, never affect counts or percentages.
     */
    private fun isGradedItem(item: CourseItemWithExercise): Boolean {
        return (item.courseChapterItem.type == CourseItemType.EXERCISE
                || item.courseChapterItem.type == CourseItemType.EXAM
                || item.courseChapterItem.type == CourseItemType.FINAL_EXAM)
    }

}
