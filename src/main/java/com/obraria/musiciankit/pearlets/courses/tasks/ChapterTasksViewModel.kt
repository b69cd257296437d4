/*
 * Builds the rows shown for one course chapter: exercises, theory entries, checkpoints and two
 * chapter achievements, each with a lock state. It also loads a single exercise on request. The
 * chapter stream from the course data source drives the list: for each chapter pair it combines
 * the premium flag, the chapter's scored items and the achievement list, maps them to rows and
 * appends achievement rows. Mapping first computes per-item scores and checkpoint flags in list
 * order. It then resolves each row's access against those results, with a fresh title formatter
 * numbering items in the order their titles are requested.
 */
package com.obraria.musiciankit.pearlets.courses.tasks

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.core.FeatureAccess
import app.di2.AppComponentFactory
import app.livedata.SingleLiveEvent
import app.navigation2.StringResolver
import app.settings.AppPrefs
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.model.CourseItemType
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.model.ExerciseItem
import kotlinx.coroutines.launch
import courses.CourseAchievementModel
import courses.CourseAndChapterIdPair
import courses.CourseItemWithExercise
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import app.exercise.repository.ExerciseItemRepository
import kotlin.math.min
import kotlin.math.roundToInt

class ChapterTasksViewModel(chapterId: EntityId, application: Application): AndroidViewModel(application) {
    /**
     * Resolved at construction; the chapter, exercise and achievement streams below all come from
     * this one source.
     */
    private val repository = AppComponentFactory.instance.createComponent(application).courseDataSource()
    /**
     * Built on the first loadExercise call, so a screen that never opens an exercise never creates
     * it.
     */
    private val exerciseRepository: ExerciseItemRepository by lazy { createExerciseRepository(application) }
    /**
     * The flow is only built when items is first read; asLiveData then collects it while the
     * LiveData has active observers.
     */
    private val itemsLiveData: LiveData<List<CourseItem>> by lazy { createItemsLiveData(chapterId) }
    private val exerciseLiveData = SingleLiveEvent<ExerciseItem>()
    private val stringFormatter = StringResolver(application)

    private fun createExerciseRepository(application: Application): ExerciseItemRepository {
        return AppComponentFactory.instance.createComponent(application).exerciseItemRepository()
    }

    private fun createItemsLiveData(chapterId: EntityId): LiveData<List<CourseItem>> {
        return observeChapterItems(chapterId).asLiveData()
    }

    private fun observeChapterItems(chapterId: EntityId): Flow<List<CourseItem>> {
        // transformLatest cancels the inner combined collection whenever a new course and chapter
        // pair arrives, so only the newest pair's rows are emitted.
        return (repository.observeChapters(chapterId) as Flow<CourseAndChapterIdPair>).transformLatest {
            ChapterItemsFlow(chapterId).createCollector(this, it)
        }
    }

    private fun resolveChapterState(
        item: CourseItemWithExercise,
        chapterProgress: Map<EntityId, Availability>,
        formatter: ItemTitleFormatter,
        courseItems: List<CourseItemWithExercise>
    ): Access {
        // An item with no dependency is always open. Otherwise it opens only when the progress map
        // has an entry for the required item that reports itself unlocked for this dependency; a
        // missing entry falls through to locked.
        val dependency = item.courseChapterItem.dependency ?: return Access.Free
        val score = chapterProgress[dependency.dependencyId]
        if (score != null) {
            if (score.isUnlockedFor(dependency)) {
                return Access.Free
            }
        }
        val dependencyId = dependency.dependencyId
        val targetScore = dependency.score
        // first throws if the required item is not in this chapter's list; its title comes from
        // the shared formatter, so the lock text names it the same way as its own row.
        val requiredItem = courseItems.first { it.courseChapterItem.id == dependency.dependencyId }
        val itemTitle = formatter.getItemTitle(requiredItem)
        return Access.LockedOnDependency(dependencyId, targetScore, itemTitle)
    }

    private fun mapCourseItems(
        isPremium: Boolean,
        courseItems: List<CourseItemWithExercise>
    ): List<CourseItem> {
        // Scores are computed for the whole list before any row is built, since each row's lock
        // reads other items' entries.
        val chapterProgress = computeChapterScores(courseItems)
        // A new formatter per mapping restarts numbering at 1 on every emission.
        val formatter = ItemTitleFormatter()
        // When this flag is set, exercises and checkpoints ignore progress; theory rows still
        // resolve their dependency.
        val freeForAll = AppPrefs.FeatureFlagPrefs.isCourseProgression(getApplication<Application>())

        return courseItems.map {
            when (it.courseChapterItem.type) {
                CourseItemType.THEORY_CHAPTER -> CourseItem.TheoryChapter(
                    it.courseChapterItem.id,
                    it.courseChapterItem.theoryPath!!,
                    stringFormatter.resolveString(it.courseChapterItem.resourceId, null, it.courseChapterItem.theoryTitle!!),
                    resolveChapterState(it, chapterProgress, formatter, courseItems))
                CourseItemType.CHECKPOINT -> {
                    // A checkpoint is open when the flag is set or its computed entry reports
                    // unlocked; a missing entry counts as locked.
                    CourseItem.Checkpoint(it.courseChapterItem.id,
                        formatter.getItemTitle(it),
                        if (freeForAll) true else chapterProgress[it.courseChapterItem.id]?.isUnlocked() == true)
                }
                else -> {
                    // Every type other than theory and checkpoint is expected to carry an
                    // exercise; the !! throws otherwise.
                    val exercise = it.exerciseItem!!
                    val score = it.score
                    var state = if (freeForAll) Access.Free
                        else resolveChapterState(it, chapterProgress, formatter, courseItems)

                    // For non-premium users a paid exercise gets Access.Unlocked regardless of the
                    // state computed above, including Free.
                    if (!isPremium && exercise.isPaid) {
                        state = Access.Unlocked
                    }

                    // Progress is the fraction of answered questions, e.g. 6 of 8 gives 0.75, and
                    // null when no score exists.
                    CourseItem.Exercise(
                        it.courseChapterItem.id,
                        exercise.id,
                        exercise.category,
                        formatter.getItemTitle(it),
                        exercise.name,
                        score?.let { it.userAnswered.toFloat() / exercise.questionsCount },
                        state)
                }
            }
        }
    }

    // Scores every exercise in percent; a checkpoint is enabled when all exercises before it
    // (since the previous checkpoint) are answered and, if it has a required score, their lowest score is above it.
    private fun computeChapterScores(courseItems: List<CourseItemWithExercise>): Map<EntityId, Availability> {
        val availabilities = mutableMapOf<EntityId, Availability>()

        // Lowest percent since the last checkpoint; Int.MAX_VALUE means no scored exercise yet in
        // this run.
        var minScoreInSequence = Int.MAX_VALUE
        // Unlike the minimum, this count is never reset, so one unanswered exercise leaves every
        // later checkpoint disabled.
        var notAnsweredCount = 0

        for (item in courseItems) {
            val questions = item.exerciseItem
            val score = item.score
            // Items without an exercise that are not checkpoints add no entry, so a dependency on
            // one always resolves to locked.
            if (questions != null) {
                // Percent is rounded: 7 of 8 answers is 87.5, which roundToInt makes 88.
                val computedScore = score?.let {
                    (it.userAnswered.toFloat() / questions.questionsCount * 100f).roundToInt()
                }
                if (computedScore != null) {
                    minScoreInSequence = min(minScoreInSequence, computedScore)
                } else {
                    notAnsweredCount++
                }
                if (computedScore != null && computedScore < minScoreInSequence) {
                    minScoreInSequence = computedScore
                }

                // Exercises record their percent, or null when unanswered, for resolveChapterState
                // to test against dependencies.
                availabilities[item.courseChapterItem.id] = Availability.Score(computedScore)
            } else if (item.courseChapterItem.type == CourseItemType.CHECKPOINT) {
                val dependency = item.courseChapterItem.dependency
                // With a positive required score the minimum must be strictly above it. Scores 90
                // and 75 with 80 required give 80 < 75, false, so the checkpoint is disabled,
                // while 70 required enables it. With no earlier scored exercise any requirement
                // passes. A null dependency or score, or a requirement of zero or below, only
                // needs no unanswered exercises.
                val enabled = dependency?.score?.let { expected ->
                    if (expected > 0) {
                        notAnsweredCount == 0 && expected < minScoreInSequence
                    } else {
                        notAnsweredCount == 0
                    }
                } ?: (notAnsweredCount == 0)
                availabilities[item.courseChapterItem.id] = Availability.Flag(enabled)

                // Starts the next checkpoint's minimum fresh.
                minScoreInSequence = Int.MAX_VALUE
            }
        }
        return availabilities
    }

    val items: LiveData<List<CourseItem>>
        get() = itemsLiveData

    val exercise: LiveData<ExerciseItem>
        get() = exerciseLiveData

    fun loadExercise(exerciseId: EntityId) {
        // viewModelScope runs on the main dispatcher and is cancelled when the ViewModel is
        // cleared, so the value is set on the main thread and a fetch still running at clear time
        // is dropped.
        viewModelScope.launch {
            val exerciseItem = exerciseRepository.getExerciseItem(exerciseId)
            exerciseLiveData.value = exerciseItem
        }
    }

    private inner class ChapterItemsFlow(private val chapterId: EntityId) {
        /**
         * Each call builds the combined flow for one chapter pair; the pair supplies the course id
         * for the achievement query and the ids for the achievement rows.
         */
        suspend fun createCollector(collector: FlowCollector<List<CourseItem>>, it: CourseAndChapterIdPair) {
            val isPremiumFlow = (PromoWindows.getAppComponent(getApplication<Application>())
                .appComponents
                .repository as Flow<FeatureAccess>)
                .run { MappedItemsFlow(this) }

            // combine emits only after every source has emitted once, then on any change.
            // mapCourseItems reruns when the premium flag or the exercise list changes, and the
            // merger runs on each mapped result or achievement update.
            collector.emitAll(
                combine(
                    isPremiumFlow.combine(repository.observeExercises(chapterId) as Flow<List<CourseItemWithExercise>>) { isPremium, items ->
                        mapCourseItems(isPremium, items)
                    },
                    repository.observeTheoryItems(it.courseEntityId) as Flow<List<CourseAchievementModel>>,
                    ChapterCompletionMerger(it)::createMerger))
        }
    }

    /**
     * Emits isPremium() for each FeatureAccess value collected from the wrapped flow, in the
     * collecting coroutine.
     */
    private class MappedItemsFlow(private val flow: Flow<FeatureAccess>): Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(MappedItemsCollector(collector))
        }

        private class MappedItemsCollector(private val collector: FlowCollector<Boolean>): FlowCollector<FeatureAccess> {
            override suspend fun emit(value: FeatureAccess) {
                collector.emit(value.isPremium())
            }
        }
    }

    private class ChapterCompletionMerger(private val ids: CourseAndChapterIdPair) {
        suspend fun createMerger(list: List<CourseItem>, achievements: List<CourseAchievementModel>): List<CourseItem> {
            // Ids are built from the pair, e.g. course c1 and chapter 3 give c1_3_complete and
            // c1_3_nailed, and are matched against the achievement ids in the list.
            val chapterCompleteId = "${ids.courseId}_${ids.chapterId}_complete"
            val chapterNailedId = "${ids.courseId}_${ids.chapterId}_nailed"

            // A set gives constant-time lookups; duplicate ids collapse into one.
            val chapterAchievements = achievements
                .map { it.achievementId }.toSet()

            // The chapter rows come first, then a header and the two achievement rows, each marked
            // achieved when its id is in the set.
            return mutableListOf<CourseItem>().apply {
                addAll(list)
                add(CourseItem.Header(R.string.achievements_title))
                add(CourseItem.Achievement(
                    chapterCompleteId,
                    R.string.achievement_chapter_complete_title,
                    R.string.achievement_chapter_complete_description,
                    R.drawable.achievement_chapter_completed,
                    chapterAchievements.contains(chapterCompleteId)))
                add(CourseItem.Achievement(
                    chapterNailedId,
                    R.string.achievement_chapter_nailed_title,
                    R.string.achievement_chapter_nailed_description,
                    R.drawable.achievement_chapter_nailed,
                    chapterAchievements.contains(chapterNailedId)))
            }
        }
    }

    /**
     * Numbers items per type in the order titles are first requested, caching each id's title so
     * later requests for the same item return the same text.
     */
    private inner class ItemTitleFormatter {
        private val titlesByIds = mutableMapOf<EntityId, String>()
        private var exerciseCount = 0
        private var examCount = 0
        private var checkpointCount = 0

        fun getItemTitle(courseItem: CourseItemWithExercise): String {
            return formatItemTitle(courseItem)
        }

        private fun formatItemTitle(courseItem: CourseItemWithExercise): String {
            // getOrPut runs the block only for an unseen id, so a counter rises once per item:
            // exercise, checkpoint, exercise gives exercise 1, checkpoint 1, exercise 2.
            return titlesByIds.getOrPut(courseItem.courseChapterItem.id) {
                when (courseItem.courseChapterItem.type) {
                    CourseItemType.EXERCISE -> {
                        ++exerciseCount
                        getApplication<Application>().getString(R.string.course_items_number_exercise, exerciseCount)
                    }
                    CourseItemType.CHECKPOINT -> {
                        ++checkpointCount
                        getApplication<Application>().getString(R.string.course_items_checkpoint_title, checkpointCount)
                    }
                    CourseItemType.EXAM -> {
                        ++examCount
                        getApplication<Application>().getString(R.string.course_items_number_exam, examCount)
                    }
                    // Final exams share one unnumbered title and other types get an empty string;
                    // neither touches a counter.
                    CourseItemType.FINAL_EXAM -> getApplication<Application>().getString(R.string.course_items_favourite_exam)
                    else -> ""
                }
            }
        }
    }
}
