/*
 * Pages a learner through a chapter's theory articles, from a given item up to the next exercise.
 * loadChapter builds the page list from the chapter's course progress and shows the first page.
 * nextPage and previousPage then move from currentPage, and every move goes through loadPage.
 * loadPage either publishes an article state through navigationState or, on the exercise page,
 * emits the exercise item through pageResult. pages and currentPage are shared state, so
 * loadChapter must run before either paging call.
 */
package com.obraria.musiciankit.pearlets.courses.theory

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.model.ExerciseItem
import app.di2.AppComponentFactory
import app.core.FeatureAccess
import kotlinx.coroutines.flow.first as firstValue
import app.instrument.InstrumentRepository
import kotlinx.coroutines.launch
import app.livedata.SingleLiveEvent
import app.resources3.NextCourseItemFinder
import reader.state.ArticleContent
import reader.state.ArticleModel
import app.settings.AppPrefs
import courses.CourseTheoryItemWithExerciseId
import kotlinx.coroutines.flow.Flow

class TheoryChapterViewModel(
        private val application: Application,
        private val itemId: EntityId,
        private val chapterId: EntityId
) : ViewModel() {

    /**
     * Passes the application and the two ids into the view model, which a factory without
     * arguments could not do; whatever class is asked for, it returns a TheoryChapterViewModel.
     */
    class TheoryChapterViewModelFactory(
            private val application: Application,
            private val itemId: EntityId,
            private val chapterId: EntityId
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TheoryChapterViewModel(application, itemId, chapterId) as T
        }
    }

    /**
     * One page of the chapter: either an article identified by its path and title, or an exercise;
     * equality is by those values.
     */
    private sealed class ChapterItem {
        class ArticleChapterItem(val path: String, val name: String) : ChapterItem() {
            override fun toString(): String {
                return "Article(path=$path, name=$name)"
            }
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ArticleChapterItem) return false
                if (path != other.path) return false
                if (name != other.name) return false
                return true
            }
            override fun hashCode(): Int {
                return 31 * path.hashCode() + name.hashCode()
            }
        }
        class ExerciseChapterItem(val exerciseId: EntityId) : ChapterItem() {
            override fun toString(): String {
                return "Exercise(exerciseId=$exerciseId)"
            }
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ExerciseChapterItem) return false
                if (exerciseId != other.exerciseId) return false
                return true
            }
            override fun hashCode(): Int {
                return exerciseId.hashCode()
            }
        }
    }

    private val chapterRepository = AppComponentFactory.instance
            .createComponent(application)
            .courseDataSource()

    private val itemRepository = AppComponentFactory.instance
            .createComponent(application)
            .exerciseItemRepository()

    private val _navigationState = MutableLiveData<ArticleModel>(ArticleModel.Loading)
    val navigationState: LiveData<ArticleModel>
        get() = _navigationState

    private val _pageResult = SingleLiveEvent<ExerciseItem>()
    val pageResult: LiveData<ExerciseItem>
        get() = _pageResult

    /**
     * Both are set by loadChapter and loadPage. currentPage is the index in pages that was last
     * loaded, except after revisitExercise, when it points one page before the exercise.
     */
    private var pages = emptyList<ChapterItem>()
    private var currentPage = 0

    private val instrumentRepository = InstrumentRepository(application)
    val instrumentLiveData = instrumentRepository.observeAll().asLiveData()

    init {
        // The flag is read, but course progression stays disabled below.
        AppPrefs.FeatureFlagPrefs.isCourseProgression(application)
    }

    /**
     * loadPage asks this whether anything follows an exercise in this chapter; a null answer hides
     * the exercise link on the article before it.
     */
    private val progressTracker = NextCourseItemFinder(
            chapterRepository,
            false
    )

    fun loadChapter() {
        viewModelScope.launch {
            _navigationState.value = ArticleModel.Loading

            val chapterProgress = chapterRepository.loadCourseProgress(chapterId) as List<CourseTheoryItemWithExerciseId>
            // Example: progress items [A1, A2, E1, A3] with itemId A2 give the pages [A2, E1]; A3
            // lies past the exercise and is left out.
            val startIndex = chapterProgress.indexOfFirst { it.id == itemId }
            val loadedPages = mutableListOf<ChapterItem>()

            // Articles from the current item on, up to and including the next exercise.
            for (i in startIndex until chapterProgress.size) {
                val chapterItem = chapterProgress[i]
                val exerciseId = chapterItem.exerciseId
                val theoryPath = chapterItem.theoryPath
                val theoryTitle = chapterItem.theoryTitle

                // An item with a path and a title counts as an article even if it also has an
                // exercise id. An item with none of these is skipped without ending the loop.
                if (theoryPath != null && theoryTitle != null) {
                    loadedPages += ChapterItem.ArticleChapterItem(theoryPath, theoryTitle)
                } else if (exerciseId != null) {
                    loadedPages += ChapterItem.ExerciseChapterItem(exerciseId)
                    break
                }
            }

            pages = loadedPages
            loadPage(0)
        }
    }

    /**
     * Records the page first, so later paging starts from it. For an article, it then chooses what
     * the article's next link offers from the page after it.
     */
    private suspend fun loadPage(pageNumber: Int) {
        currentPage = pageNumber
        val chapterItem = pages[pageNumber]
        val nextChapterItem = pages.getOrNull(pageNumber + 1)

        if (chapterItem is ChapterItem.ArticleChapterItem) {
            // No following page gives Empty, another article gives Text, and a following exercise
            // gives Exercise only if findNextItem returns an item and the exercise is either not
            // mixed or the user's access is premium; otherwise Empty.
            val nextContent = when (nextChapterItem) {
                null -> ArticleContent.Empty
                is ChapterItem.ArticleChapterItem -> ArticleContent.Text
                is ChapterItem.ExerciseChapterItem -> {
                    val next = progressTracker.findNextItem(nextChapterItem.exerciseId, chapterId)
                    if (next == null) {
                        ArticleContent.Empty
                    } else {
                        val nextItem = fetchExercise(nextChapterItem.exerciseId)
                        if (nextItem.isMixed) {
                            if (checkPurchase().isPremium) {
                                ArticleContent.Exercise(nextChapterItem.exerciseId)
                            } else {
                                ArticleContent.Empty
                            }
                        } else {
                            ArticleContent.Exercise(nextChapterItem.exerciseId)
                        }
                    }
                }
            }
            _navigationState.value = ArticleModel.Article(
                    path = chapterItem.path,
                    title = chapterItem.name,
                    nextItem = nextContent,
                    canGoBack = pageNumber > 0
            )
        } else if (chapterItem is ChapterItem.ExerciseChapterItem) {
            // The exercise is never shown as an article; reaching it hands the exercise item to
            // pageResult instead.
            revisitExercise(chapterItem.exerciseId)
        }
    }

    fun nextPage() {
        viewModelScope.launch { loadPage(currentPage + 1) }
    }

    fun previousPage() {
        viewModelScope.launch {
            loadPage(currentPage - 1)
        }
    }

    private suspend fun fetchExercise(exerciseId: EntityId): ExerciseItem {
        return itemRepository.getExerciseItem(exerciseId)
    }

    /**
     * Suspends until the access flow yields its first value and uses only that one.
     */
    private suspend fun checkPurchase(): FeatureAccess {
        val access = PromoWindows
                .getAppComponent(application)
                .appComponents.repository as Flow<FeatureAccess>
        return access.firstValue()
    }

    /**
     * Steps currentPage back before emitting, so on return from the exercise the current page is
     * again the article before it. Example: with pages [A2, E1], nextPage from page 0 loads page
     * 1, this sets currentPage to 0, and another nextPage opens E1 again.
     */
    private fun revisitExercise(exerciseId: EntityId) {
        viewModelScope.launch {
            currentPage--
            _pageResult.value = fetchExercise(exerciseId)
        }
    }

}
