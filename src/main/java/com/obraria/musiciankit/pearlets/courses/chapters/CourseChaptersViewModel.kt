/*
 * Exposes a course screen's list state as LiveData, chosen by a download state. While the state is
 * idle, it merges three repository flows (the course, its unlocked achievements and its chapters)
 * into one model. While downloading, or after a failed download, it emits a single placeholder
 * instead. downloadCourse moves the state, which cancels and replaces the current stream.
 */
package com.obraria.musiciankit.pearlets.courses.chapters

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import courses.CourseAchievementModel
import courses.CourseDomainModel
import courses.SimpleCourseChapterDomainModel
import com.obraria.musiciankit.model.EntityId
import app.di2.AppComponentFactory
import download.CourseDownloader
import app.chapters.IconResIds as Chapters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resources.Theme

class CourseChaptersViewModel(private val courseId: EntityId, application: Application) : AndroidViewModel(application) {

    private val courseRepository = AppComponentFactory.instance.createComponent(application).courseDataSource()

    enum class DownloadState { IDLE, DOWNLOADING, ERROR }

    /**
     * Starts IDLE, so the first observer of chapters gets live course content without any
     * download.
     */
    private val state = MutableStateFlow(DownloadState.IDLE)
    /**
     * Lazy, so the flow and its LiveData are built once, on first access.
     */
    val chapters by lazy { createChapters() }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun createChapters() = state.transformLatest { downloadState ->
        when (downloadState) {
            DownloadState.DOWNLOADING -> emitAll(listOf(CourseFragmentModel.Initial).asFlow())
            DownloadState.ERROR -> emitAll(listOf(CourseFragmentModel.Empty).asFlow())
            else -> emitAll(createCourseFlow())
        }
    }.asLiveData()

    /**
     * combine emits only after all three sources have emitted once, and again whenever any of them
     * changes. onStart makes Loading the first value.
     */
    private fun createCourseFlow() = combine(
            courseRepository.observeCourse(courseId) as Flow<CourseDomainModel>,
            courseRepository.observeTheoryItems(courseId) as Flow<List<CourseAchievementModel>>,
            ChapterItemsFlow(courseRepository.observeChapter(courseId) as Flow<List<SimpleCourseChapterDomainModel>>)
    ) { course, achievements, chapters -> combineCoursesAndAchievements(course, achievements, chapters) }
            .onStart { emit(CourseFragmentModel.Loading) }

    private fun combineCoursesAndAchievements(course: CourseDomainModel,
                                              achievements: List<CourseAchievementModel>,
                                              chapters: List<CourseItem.CourseChapterItem>): CourseFragmentModel {
        // An uninitialized course yields Content with no chapter or achievement items.
        if (!course.isInitialized) {
            return CourseFragmentModel.Content
        }

        // For a courseId that renders as 7, the ids are "7_complete" and "7_nailed".
        val completeAchievementId = "${course.courseId}_complete"
        val completeWithStarsAchievementId = "${course.courseId}_nailed"
        // A set gives constant-time lookups for the two contains checks below.
        val unlockedAchievements = achievements.map { it.achievementId }.toSet()

        val headerItems = listOf(
                CourseItem.CourseHeaderItem(Theme.MyCoursesItemTextTitle),
                CourseItem.CourseAchievementItem(Theme.AchievementCourseCompletedTextTitle, Theme.AchievementCourseCompletedTextDescription, Chapters.iconPrimary, isUnlocked = unlockedAchievements.contains(completeAchievementId)),
                CourseItem.CourseAchievementItem(Theme.AchievementCourseCompletedPerfectTextTitle, Theme.AchievementCourseCompletedPerfectTextDescription, Chapters.iconSecondary, isUnlocked = unlockedAchievements.contains(completeWithStarsAchievementId))
        )

        // Chapter items come first, followed by the header and the two achievement items.
        return CourseFragmentModel.ModelLoaded(chapters + headerItems)
    }

    // Maps chapter domain models to list items numbered from 1.
    private class ChapterItemsFlow(private val flow: Flow<List<SimpleCourseChapterDomainModel>>) : Flow<List<CourseItem.CourseChapterItem>> {
        override suspend fun collect(collector: FlowCollector<List<CourseItem.CourseChapterItem>>) {
            flow.collect(ChapterItemsCollector(collector))
        }
    }

    fun downloadCourse() {
        val work = CourseDownloader(courseId.longValue)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // DOWNLOADING is set before the download starts, so chapters shows Initial for the
                // whole download.
                state.value = DownloadState.DOWNLOADING
                // Only Success returns to IDLE, which rebuilds the course flow. Any other result
                // yields ERROR, and chapters then shows Empty.
                if (work.download(getApplication()) == CourseDownloader.Result.Success) {
                    state.value = DownloadState.IDLE
                } else {
                    state.value = DownloadState.ERROR
                }
            }
        }
    }

    /**
     * Forwards each chapter list downstream after converting it to numbered items.
     */
    private class ChapterItemsCollector(private val collector: FlowCollector<List<CourseItem.CourseChapterItem>>) : FlowCollector<List<SimpleCourseChapterDomainModel>> {
        override suspend fun emit(value: List<SimpleCourseChapterDomainModel>) {
            // index + 1 makes the numbering start at one, so the third chapter gets 3.
            collector.emit(value.mapIndexed { index, courseChapterDomainModel ->
                CourseItem.CourseChapterItem(courseChapterDomainModel.id, courseChapterDomainModel.title, courseChapterDomainModel.description, courseChapterDomainModel.progress, index + 1)
            })
        }
    }
}
