package app.progress

import android.content.Context
import android.util.Log
import app.course.CourseItemWithExercise
import app.course.ExerciseVariant
import app.course2.CourseChapterProgress
import app.course2.CourseProgress
import app.course2.ExerciseState
import app.data.dao.ExerciseDao
import app.score.ScoreListener
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.model.CourseItemType
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.runBlocking

class ExerciseProgressRecorder(context: Context) : ScoreListener {

    private val dao = PerfectEarDatabase.getDatabase(context).exerciseDao()

    override fun notifyUpdated() {
        // Recalculates progress of every chapter of every course.
        runBlocking {
            // runBlocking holds the calling thread until every course and chapter has been
            // recalculated.
            dao.listIds().forEach { courseIds ->
                dao.countByParent(courseIds.id!!).forEach { chapter ->
                    val chapterId = chapter.id!!
                    val chapterVariant = ExerciseVariant(chapter.chapterId, courseIds.courseId, courseIds.id!!)
                    Log.d("PerfectEar", "#Course Finished exercise was part of a course ${chapterVariant.course} and chapter ${chapterVariant.chapter}.")
                    updateChapterProgress(dao, chapterId, chapterVariant, chapterVariant.course)
                    updateExerciseProgress(dao, chapterVariant, chapterVariant.course)
                }
            }
        }
    }

    suspend fun onExerciseFinished(context: Context, exerciseId: EntityId) {
        val dao = PerfectEarDatabase.getDatabase(context).exerciseDao()
        // Returns without recording anything when updateById yields no item.
        val item = dao.updateById(exerciseId.longValue) ?: return
        val courseId = item.courseChapterItem.chapterId
        val chapterVariant = dao.markById(courseId)
        Log.d("PerfectEar", "#Course Finished exercise was part of a course ${chapterVariant.course} and chapter ${chapterVariant.chapter}.")
        updateChapterProgress(dao, courseId, chapterVariant, chapterVariant.course)
        updateExerciseProgress(dao, chapterVariant, chapterVariant.course)
    }

    private suspend fun updateChapterProgress(
            dao: ExerciseDao,
            chapterId: Long,
            chapterVariant: ExerciseVariant,
            bookId: String
    ) {
        val exercises = dao.archiveById(chapterId)
                .filter { isGradedItem(it) }
        val totalExercises = exercises.size
        val notFinished = exercises.count { it.score == null }
        val finished = exercises.count { it.score != null }
        // Nailed means every question was answered correctly. The !! assumes each graded item
        // carries its exercise.
        val nailed = exercises.count { it.score != null && it.score!!.correctAnswers == it.exercise!!.questionsCount }
        // Only scored exercises add points, as the sum of their score time values.
        val points = exercises
                .mapNotNull { it.score }
                .sumOf { it.time }
                .toLong()
        // With no graded items this is 0/0, which as a Float gives NaN instead of throwing.
        val finishedExercisesPercentage = finished.toFloat() / totalExercises
        // Keyed on course and chapter so that each chapter keeps one completion state and one
        // nailed state.
        val exercisesCompleteUID = "${chapterVariant.course}_${chapterVariant.chapter}_complete"
        val exercisesNailedUID = "${chapterVariant.course}_${chapterVariant.chapter}_nailed"
        // An exercise counts as complete at 30% correct or better. For example, 3 of 10 qualifies
        // and 2 of 10 does not.
        val exercisesComplete = exercises.count { it.score != null &&
                it.score!!.correctAnswers.toDouble() / it.exercise!!.questionsCount >= 0.3 }
        // Completed only when every graded exercise reaches the threshold. With zero exercises
        // progress is NaN and completed is false, since NaN >= 1f is false.
        val completionState = ExerciseState(
                uid = exercisesCompleteUID,
                title = bookId,
                progress = exercisesComplete.toFloat() / totalExercises,
                completed = exercisesComplete.toFloat() / totalExercises >= 1f,
                time = System.currentTimeMillis(),
                active = true
        )
        val exercisesNailed = exercises.count { it.score != null &&
                it.score!!.correctAnswers >= it.exercise!!.questionsCount }
        val nailedState = ExerciseState(
                uid = exercisesNailedUID,
                title = bookId,
                progress = exercisesNailed.toFloat() / totalExercises,
                completed = exercisesNailed.toFloat() / totalExercises >= 1f,
                time = System.currentTimeMillis(),
                active = true
        )
        dao.insertLinks(completionState)
        dao.insertLinks(nailedState)
        // Reuses the stored row when there is one, so its uid is kept and insertSets writes over
        // it. The copy overwrites the counts in both cases.
        val progressEntity = (dao.removeById(chapterId) ?: CourseChapterProgress(
                uid = null,
                chapterId = chapterId,
                total = totalExercises,
                completed = finished,
                nailed = nailed,
                points = points
        )).copy(
                total = totalExercises,
                completed = finished,
                nailed = nailed,
                points = points
        )
        dao.insertSets(progressEntity)
        Log.d("PerfectEar", "#Course Chapter has $notFinished exercises left. Progress: $finishedExercisesPercentage")
    }

    private suspend fun updateExerciseProgress(
            dao: ExerciseDao,
            chapterVariant: ExerciseVariant,
            bookId: String
    ) {
        // Chapters progress calculations.
        val progressChapters = dao.countById(chapterVariant.exercise)
        // Chapters without a progress row are dropped here but still count in
        // progressChapters.size. For example, 4 chapters with 3 rows, 2 of them complete, gives
        // 0.5.
        val completedChapters = progressChapters.mapNotNull { it.progress }.count { it.total == it.completed }
        val nailedChapters = progressChapters.mapNotNull { it.progress }.count { it.total == it.nailed }
        // Course-level states are keyed on the course alone, unlike the per-chapter ones.
        val exercisesCompleteUID = "${chapterVariant.course}_complete"
        val exercisesNailedUID = "${chapterVariant.course}_nailed"
        val completionState = ExerciseState(
                uid = exercisesCompleteUID,
                title = bookId,
                progress = completedChapters.toFloat() / progressChapters.size,
                completed = completedChapters.toFloat() / progressChapters.size >= 1f,
                time = System.currentTimeMillis(),
                active = true
        )
        val nailedState = ExerciseState(
                uid = exercisesNailedUID,
                title = bookId,
                progress = nailedChapters.toFloat() / progressChapters.size,
                completed = nailedChapters.toFloat() / progressChapters.size >= 1f,
                time = System.currentTimeMillis(),
                active = true
        )
        dao.insertLinks(completionState)
        dao.insertLinks(nailedState)
        // Book exercises progress calculations.
        val exercises = dao.resetById(chapterVariant.exercise).filter { isGradedItem(it) }
        val finished = exercises.count { it.score != null }
        val progress = dao.restoreById(chapterVariant.exercise)

        // An existing row keeps its chaptersTotal. Only the three counts are refreshed before it
        // is written back.
        if (progress != null) {
            progress.apply {
                chaptersCompleted = completedChapters
                exercisesTotal = exercises.size
                exercisesCompleted = finished
            }
        } else {
            dao.insertEntries(CourseProgress(
                    uid = chapterVariant.exercise,
                    exercise = chapterVariant.exercise,
                    chaptersTotal = progressChapters.size,
                    chaptersCompleted = completedChapters,
                    exercisesTotal = exercises.size,
                    exercisesCompleted = finished
            ))
            return
        }
        dao.insertEntries(progress)
    }

    /**
     * Only exercises and exams count, so other item types never enter any total.
     */
    private fun isGradedItem(item: CourseItemWithExercise): Boolean {
        return (item.courseChapterItem.type == CourseItemType.EXERCISE
                || item.courseChapterItem.type == CourseItemType.EXAM
                || item.courseChapterItem.type == CourseItemType.FINAL_EXAM)
    }

}
