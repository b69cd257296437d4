/*
 * Scores a finished exercise and drives the score screen from it. On the first loadInitialState
 * call it computes points, stars and a bonus, publishes them as one ScoreScreenModel that four
 * string LiveData fields are mapped from, saves the result through ScoreSubmitter, and then picks
 * the bottom button. For a standalone exercise the button comes from the results model. For a
 * course item it comes from NextCourseItemProvider, which may also leave a pendingAction.
 * publishActions later turns that state into a one-shot navigation event, so it depends on
 * loadInitialState having finished.
 */
package com.obraria.musiciankit.pearlets.scorescreen

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.livedata.SingleLiveEvent
import app.settings.AppPrefs
import com.obraria.musiciankit.PromoWindows as AppComponents
import app.core.FeatureAccess
import app.di2.AppComponentFactory
import app.progress.NextCourseItemProvider
import app.exercise.option.Stats
import app.assessment.ScoreRater
import submission.ScoreSubmitter
import app.scorescreen.BottomButtonsData
import app.scorescreen.CalculatedScore
import app.scorescreen.CourseContentItem
import app.scorescreen.CourseListItem2
import app.scorescreen.ExerciseResultsModel
import app.scorescreen.ResultMetric
import app.scorescreen.ScoreScreenModel
import app.scorescreen.ScoreSummaries
import app.scorescreen.UpdatedScoreEvent
import app.util2.ThemeResources
import com.obraria.musiciankit.model.CourseItemType
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.model.ExerciseItem
import java.util.ArrayList
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ScoreScreenViewModel(
    application: Application,
    val model: ExerciseResultsModel
) : AndroidViewModel(application) {

    /**
     * Holds the completionFactId from the latest save and stays null until saveScoreResult has
     * run.
     */
    var resultId: EntityId? = null
        private set

    private val exerciseRepository =
        AppComponentFactory.instance.createComponent(application).exerciseItemRepository()
    private val courseItemRepository =
        NextCourseItemProvider(application)
    private val streakSyncer = AppComponents.getAppComponent(application).streakSyncer
    private val profileRepository = AppComponents.getAppComponent(application).appComponents
    private val trainingSubmitter = ScoreSubmitter(application)

    /**
     * Assigned only inside the loadInitialState coroutine, so reading it or score earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var calculatedScore: CalculatedScore
    /**
     * Set before the coroutine launches, so a second call made while the first is still running
     * also returns early.
     */
    private var started = false
    /**
     * Fixed in init from the results model alone, independent of the computed score.
     */
    private val headerLabel: ResultMetric
    /**
     * Written only by publishState, so on the course-item path it stays false.
     */
    private var ratingAvailable: Boolean = false

    private val _titleLive = MutableLiveData<ScoreScreenModel>()
    val titleLive: LiveData<ScoreScreenModel>
        get() = _titleLive

    private val _stateLive = MutableLiveData<BottomButtonsData>()
    val stateLive: LiveData<BottomButtonsData>
        get() = _stateLive

    val streakText: LiveData<String> =
        titleLive.map { model -> model.calculatedScore.streak.toString() }

    val averageText: LiveData<String> =
        titleLive.map { model ->
            String.format(
                Locale.getDefault(),
                "%.1f",
                model.calculatedScore.accuracy
            )
        }

    val penaltyText: LiveData<String> =
        titleLive.map { model -> "-" + model.calculatedScore.penaltyPoints }

    /**
     * The lambda ignores the emitted ScoreScreenModel and reads this view model's results model,
     * so it only produces a value once titleLive has one.
     */
    val progressText: LiveData<String> =
        titleLive.map {
            ScoreSummaries.countCorrectAnswers(model).toString() + "/" + model.totalQuestions
        }

    /**
     * Set only on the course-item path when a next item is usable, and it takes priority in
     * publishActions.
     */
    private var pendingAction: CourseContentItem? = null

    private val _awardEvents = SingleLiveEvent<UpdatedScoreEvent>()
    val awardEvents: LiveData<UpdatedScoreEvent>
        get() = _awardEvents

    private val _actionEvents = SingleLiveEvent<CourseListItem2>()
    val actionEvents: LiveData<CourseListItem2>
        get() = _actionEvents

    init {
        val units = ScoreSummaries.buildUnitsModel(model)
        val duration = ScoreSummaries.computeDurationStats(model)

        // With a units model the label shows 100 minus beats, so 12 beats gives "88%". Without one
        // it shows the average duration in seconds, so 1234 ms gives "1.234s." with a
        // locale-dependent decimal separator.
        if (units != null) {
            headerLabel = ResultMetric(
                R.string.score_unit_title,
                String.format(
                    Locale.getDefault(),
                    "%d%%",
                    100 - units.beats
                ),
                R.drawable.score_metric_download_secondary
            )
        } else {
            headerLabel = ResultMetric(
                R.string.score_unit_subtitle,
                String.format(
                    Locale.getDefault(),
                    "%.3fs.",
                    duration.averageMs.toFloat() / 1000
                ),
                R.drawable.score_metric_download_extra
            )
        }
    }

    /**
     * Checks run in order, so a failing run wins over everything else, and a first attempt at 100
     * percent gets difficulty_card rather than score_first_done. For example, a previous score of
     * 60 with 75 now gives score_improved, 80 then 75 gives score_done, and equal nonzero scores
     * below 100 give null.
     */
    private fun getStringResId(): Int? {
        if (model.isEnforceExerciseThreshold) {
            if (isFailing()) {
                return R.string.range_panel_label
            }

            if (model.completionPercent == 100) {
                return R.string.difficulty_card
            }

            if (model.previousScore != 0 && model.previousScore < model.completionPercent) {
                return R.string.score_improved
            }

            if (model.previousScore > model.completionPercent) {
                return R.string.score_done
            }

            if (model.previousScore == 0) {
                return R.string.score_first_done
            }
        }

        return null
    }

    /**
     * The cutoff is strict, so 39 percent fails and 40 does not, and failure is only possible when
     * the threshold is enforced.
     */
    private fun isFailing(): Boolean {
        return model.isEnforceExerciseThreshold && model.completionPercent < 40
    }

    /**
     * Non-mixed items are always available, while mixed items need premium access.
     */
    private fun isItemAvailableFor(access: FeatureAccess, exerciseItem: ExerciseItem): Boolean {
        return !exerciseItem.isMixed || access.isPremium
    }

    fun loadInitialState() {
        if (started) {
            return
        }

        started = true

        viewModelScope.launch {
            calculatedScore = computeScore(model)
            // Waits for the first emission and casts it, which throws ClassCastException if that
            // value is not a FeatureAccess.
            val access = profileRepository.repository.first() as FeatureAccess
            val canShowUpsell = canShowUpsell(access)

            // Built only after calculatedScore is assigned, because needsRatingPromo and
            // isRatingEligibleByLocale read it.
            _titleLive.value = ScoreScreenModel(
                calculatedScore,
                headerLabel,
                model.isCountPoints,
                getStringResId(),
                calculatedScore.bonusFor !== CalculatedScore.BonusType.NOTHING,
                needsRatingPromo(),
                canShowUpsell,
                isRatingEligibleByLocale()
            )

            // Suspends until the save finishes, so award events come before any button state is
            // posted.
            loadScoreAndSave()

            if (!model.isCourseItem) {
                publishState(access)
            } else {
                loadExerciseInternal(access)
            }
        }
    }

    private fun publishState(access: FeatureAccess) {
        // Must run before publishActions, whose Footer-or-Header choice reads this flag.
        ratingAvailable = access.isUnlocked(model.category)

        val title = if (canContinue())
            R.string.training_button_hint
        else
            R.string.training_button_replay_failed

        // A failing run keeps the next exercise name but switches the title to the replay text.
        _stateLive.postValue(BottomButtonsData(title, model.nextExerciseName, isFailing()))
    }

    private fun loadExerciseInternal(access: FeatureAccess) {
        val exerciseId = model.exerciseId

        // A second coroutine, so the button state may arrive after loadInitialState's coroutine
        // has already finished.
        viewModelScope.launch {
            val courseItem = courseItemRepository.loadExerciseScore(exerciseId)

            // With no next course item the button falls back to replay, with no name and
            // pendingAction left null.
            if (courseItem == null) {
                val title = R.string.training_button_replay_failed
                _stateLive.postValue(BottomButtonsData(title, null, false))
                return@launch
            }

            // A theory chapter is always offered, while an exercise is offered only if
            // isItemAvailableFor allows it.
            val replayMessage: Int?

            if (courseItem.type === CourseItemType.THEORY_CHAPTER) {
                replayMessage = R.string.training_button_hint
                pendingAction = CourseContentItem.TheoryChapter(courseItem.chapterId.longValue)
                _stateLive.postValue(BottomButtonsData(replayMessage, courseItem.theoryTitle, false))
            } else {
                // The non-null assertion throws if a non-theory item has no itemId.
                val exerciseItemResult = exerciseRepository.getExerciseItem(courseItem.itemId!!)

                if (isItemAvailableFor(access, exerciseItemResult)) {
                    replayMessage = R.string.training_button_hint
                    pendingAction = CourseContentItem.Exercise(exerciseItemResult)
                    _stateLive.postValue(BottomButtonsData(replayMessage, exerciseItemResult.name, false))
                } else {
                    // pendingAction stays null here, so publishActions falls through to the
                    // canContinue branches.
                    replayMessage = R.string.training_button_replay_failed
                    _stateLive.postValue(BottomButtonsData(replayMessage, null, false))
                }
            }
        }
    }

    /**
     * When originalResults is present, the saved score is recomputed from those results rather
     * than taken from the displayed calculatedScore, and that recomputation refreshes the streak
     * again.
     */
    private suspend fun loadScoreAndSave() {
        val originalResult = model.originalResults

        if (originalResult == null) {
            saveScoreResult(model, calculatedScore)
            return
        }

        val score = computeScore(originalResult)
        saveScoreResult(originalResult, score)
    }

    /**
     * All three must hold, so a loaded next exercise without an id still blocks continuing.
     */
    private fun canContinue(): Boolean {
        return !isFailing() && model.isNextExerciseLoaded && model.nextExerciseId != null
    }

    /**
     * Requires at least 3 bonus points and that isDialogNotShown returns false for the
     * "rating-promo-dialog" key.
     */
    private fun needsRatingPromo(): Boolean {
        return calculatedScore.bonusPoints >= 3 && !AppPrefs.DialogPrefs.isDialogNotShown(
            getApplication(),
            "rating-promo-dialog"
        )
    }

    /**
     * Uses setValue, so it must be called on the main thread. Priority runs from pendingAction,
     * then a paid next exercise without unlocked access giving Footer, then Header, and otherwise
     * Placeholder.
     */
    fun publishActions() {
        if (pendingAction != null) {
            _actionEvents.value = CourseListItem2.CourseItem(pendingAction!!)
        } else if (canContinue()) {
            if (model.isNextExercisePaid && !ratingAvailable) {
                _actionEvents.value = CourseListItem2.Footer
            } else {
                _actionEvents.value = CourseListItem2.Header
            }
        } else {
            _actionEvents.value = CourseListItem2.Placeholder
        }
    }

    private suspend fun saveScoreResult(
        model: ExerciseResultsModel,
        score: CalculatedScore
    ) {
        val result = trainingSubmitter.saveScore(model, score)

        resultId = result.completionFactId
        // A categoryScore of -1 produces no award event.
        val updatedScore = result.categoryScore.takeIf { it != -1L }

        if (updatedScore != null) {
            _awardEvents.value = UpdatedScoreEvent(updatedScore)
        }
    }

    /**
     * Each correct answer earns 150 and each unanswered one costs 100, and the bonus applies only
     * when every answer is correct.
     */
    private suspend fun computeScore(model: ExerciseResultsModel): CalculatedScore {
        val totalCorrectAnswers = ScoreSummaries.countCorrectAnswers(model)
        val totalAnswers = model.totalQuestions
        val totalUnanswered = ScoreSummaries.countUnanswered(model)
        val errorPoints = totalUnanswered * 100
        val stars = ScoreRater.instance.rate(totalCorrectAnswers, totalAnswers.toFloat())
        val correctPoints = totalCorrectAnswers * 150
        val unitsModel = ScoreSummaries.buildUnitsModel(model)
        val attemptStats = ArrayList<Stats>()

        // Attempts without stats add nothing to the time bonus.
        for (item in model.completeExercise.attempts) {
            val stats = item.stats
            if (stats != null) {
                attemptStats.add(stats)
            }
        }

        val bonusType: CalculatedScore.BonusType
        val bonusPoints: Int

        if (unitsModel == null) {
            bonusType = CalculatedScore.BonusType.TIME
            // A fast attempt counts toward both thresholds, so under 1000 ms earns 250 and under
            // 2000 ms earns 50. For example, times of 800, 1500 and 2500 ms give 300.
            bonusPoints = if (totalCorrectAnswers == totalAnswers) {
                var speedBonus = 0

                for (stats in attemptStats) {
                    val time = stats.answerTimeMs

                    if (time < 2000L) {
                        speedBonus += 50
                    }

                    if (time < 1000L) {
                        speedBonus += 200
                    }
                }

                speedBonus
            } else {
                0
            }
        } else {
            bonusType = CalculatedScore.BonusType.ACCURACY
            bonusPoints = if (totalCorrectAnswers == totalAnswers) {
                // For example, offset 2, volume 3 and 4 beats give 300 + 150 + 2000 = 2450, while
                // more than 5 beats drops the 2000.
                val volumeRange = if (unitsModel.beats > 5) 0 else 2000

                150 * unitsModel.offset +
                        50 * unitsModel.volume +
                        volumeRange
            } else {
                0
            }
        }

        // Longer daily streaks multiply the earned points
        val streakDays = streakSyncer.refreshNow()
        // Bounds are exclusive, so 7 days gives 1.05, 14 gives 1.1 and 30 gives 2.0.
        val multiplier = when {
            streakDays < 7 -> 1.0f
            streakDays < 14 -> 1.05f
            streakDays < 30 -> 1.1f
            else -> 2.0f
        }

        // Points are correct answers minus unanswered ones plus bonus, scaled by the streak.
        // For example, 6 correct of 8 with 2 unanswered gives 6*150 - 2*100 = 700 at a
        // multiplier of 1.0. The bonus is 0 because not every answer was correct.
        val totalPoints = ((correctPoints + bonusPoints - errorPoints) * multiplier).toInt()
        // A negative total is clamped to 0. For example, 0 correct with 3 unanswered
        // gives -300, which is stored as 0.
        val totalScore = max(0, totalPoints)
        // Accuracy uses float division, so zero questions yields NaN instead of throwing. A new
        // high score needs a strictly greater total.
        return CalculatedScore(
            correctPoints, bonusPoints, errorPoints, multiplier, totalScore, stars,
            model.highScore < totalScore,
            model.previousScore != 0 && model.previousScore < model.completionPercent,
            totalCorrectAnswers.toFloat() / totalAnswers, bonusType
        )
    }

    private fun isRatingEligibleByLocale(): Boolean {
        if (calculatedScore.bonusPoints >= 3) {
            val lang = ThemeResources.getLocale(getApplication()).language
            // Matches on the language code prefix only, so any region of Russian or English
            // qualifies.
            return lang.startsWith("ru") || lang.startsWith("en")
        }
        return false
    }

    /**
     * The day count uses integer division, so it needs at least 8 full days since install, for
     * example 8 days and 2 hours. The A/B flag defaults to false, and an active trial is also
     * required.
     */
    private fun canShowUpsell(access: FeatureAccess): Boolean {
        val isTrial = access.isTrialActive
        val abTest =
            AppPrefs.AbTestPrefs.getAbBool(getApplication(), "score_screen_upsell_enabled", false)
        val installTimestamp = AppPrefs.GeneralPrefs.getTimeStamp(getApplication())
        val millis = System.currentTimeMillis()
        val timeSpent = ((millis - installTimestamp) / 1000 / 60 / 60 / 24).toInt()
        return timeSpent > 7 && abTest && isTrial && calculatedScore.bonusMultiplier > 0.8
    }

    // The score screen's names (ExerciseScoreActivity).

    val results: ExerciseResultsModel
        get() = model

    val score: CalculatedScore
        get() = calculatedScore

    val buttons: LiveData<BottomButtonsData>
        get() = stateLive

    val nextAction: LiveData<CourseListItem2>
        get() = actionEvents

    val submitScoreEvents: LiveData<UpdatedScoreEvent>
        get() = awardEvents

    val headline: LiveData<String>
        get() = streakText

    val footer: LiveData<String>
        get() = averageText

    val title: LiveData<String>
        get() = penaltyText

    val subtitle: LiveData<String>
        get() = progressText

    /**
     * Same guarded entry point as loadInitialState, so repeat calls do nothing.
     */
    fun start() = loadInitialState()

    /**
     * Publishes a navigation event again from the current state without recomputing anything.
     */
    fun retry() = publishActions()

    /**
     * Ignores modelClass and always builds a ScoreScreenViewModel, so asking it for any other
     * class fails with ClassCastException at the caller.
     */
    class Factory(
        private val application: Application,
        private val resultsModel: ExerciseResultsModel
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ScoreScreenViewModel(application, resultsModel) as T
        }
    }
}
