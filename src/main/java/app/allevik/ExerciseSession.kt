/*
 * Runs one pass through an exercise. It counts the steps, builds a question source for each step,
 * feeds that source to the exercise session created by ExerciseFactory, records each answer or
 * skip, and reports the results through onCompleted after the last step. Control moves from
 * nextQuestion to showQuestion to runQuestionSource, which stores the pending question;
 * submitAnswer clears it and then either advances at once in quick mode or emits a popup outcome.
 * Every step shares the answers list: its last entry seeds the next question's history, and the
 * whole list becomes the completed exercise. release removes the forever observer and clears the
 * exercise.
 */
package app.allevik

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.answers.Answer
import app.answers.IndexedStep
import app.answers.QuestionBase
import app.answers.QuestionProvider
import app.answers.TapAssessmentUnit
import app.course.model.CourseUnitDto
import app.exercise.option.CompletedExerciseFactory
import app.exercise.option.WorkOnMistakes
import app.livedata.SingleLiveEvent
import app.mapping.ExerciseMapper
import app.music.theory.IntervalUtils
import app.preferences.PreferenceStore
import app.scorescreen.ExerciseResultsModel
import app.settings.AppPrefs
import app.tracking.KeyLayout
import app.jaltador.JaltaDorTaskMapper
import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.model.ExerciseItem
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import midi.player.AlleVikMidiPlayer
import quiz.session.ResultLogger
import quiz2.ActiveCategory
import quiz2.QuestionState
import quiz2.QuizOutcome
import rhythm.exercise.RhythmExerciseBuilder
import rhythm.exercise.RhythmTimelineBuilder
import java.util.UUID

class ExerciseSession(
    private val context: Context,
    coroutineScope: CoroutineScope,
    private val instrument: AudioInstrument,
    private val exerciseItem: ExerciseItem,
    private val isCourse: Boolean,
    alleVikMidiPlayer: AlleVikMidiPlayer,
    private val workOnMistakesSource: WorkOnMistakes?,
    private val onCompleted: (ExerciseResultsModel) -> Unit
) {

    private val isWorkOnMistakes = workOnMistakesSource != null
    /**
     * One random id per session, shared by the live question category, the result logger and the
     * final results.
     */
    private val sessionId = UUID.randomUUID().toString()
    private val planner = ExerciseFactory(context, coroutineScope, exerciseItem)
    private val answerTimer = AppLocale(context, exerciseItem)
    private val sessionTimer = KeyLayout()
    private val resultFormatter = CompletedExerciseFactory()
    private val answers = mutableListOf<QuestionState>()
    private var completed = false
    /**
     * Fixed at construction: the number of mistakes for a work-on-mistakes run, otherwise the
     * item's rootIndex. The last valid step is questionCount - 1.
     */
    private val questionCount = workOnMistakesSource?.getMistakes()?.size ?: exerciseItem.rootIndex
    /**
     * Starts before the first step because init shows no question; the first nextQuestion call
     * raises it to 0. With questionCount 0, that first call finishes the session at once, since -1
     * equals 0 - 1.
     */
    private var currentQuestionIndex = -1
    /**
     * Non-null between showing a question and answering it; nextQuestion uses it to tell a skip
     * from an advance.
     */
    private var pendingQuestion: QuestionBase? = null
    private val feedback = SingleLiveEvent<QuizOutcome>()
    private val _questionLiveData = MutableLiveData<ActiveCategory>()
    /**
     * Keyed by category id, so consecutive steps can reuse one source together with the question
     * generator it created.
     */
    private var cachedQuestionSource: Pair<Int, IndexedStep>? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single instance, so that removeCallbacks in cancelAutoAdvance matches the post made by
     * scheduleAutoAdvance.
     */
    private val autoAdvanceRunnable = Runnable { nextQuestion() }

    private val preferenceStore = PreferenceStore(context)

    private val _exercise: ExerciseSession2
    private val resultLogger: ResultLogger

    init {
        if (workOnMistakesSource != null) {
            Log.d("PerfectEar", "This is a work on mistakes exercise!")
        }
        _questionLiveData.value = ActiveCategory(
            sessionId,
            exerciseItem.exerciseId,
            exerciseItem
        )

        // This object is passed to the new session. The state observer added next is
        // forever-scoped and is removed only in release.
        _exercise = planner.createSession(this, instrument, alleVikMidiPlayer)
        _exercise.state.observeForever(answerTimer.stateObserver())

        logSessionStart()

        resultLogger = ResultLogger(context, sessionId, isCourse)
    }

    fun getExercise(): ExerciseSession2 {
        return _exercise
    }

    fun isCompleted(): Boolean {
        return completed
    }

    fun isWorkOnMistakes(): Boolean {
        return isWorkOnMistakes
    }

    fun getFeedbackLiveData(): LiveData<QuizOutcome> {
        return feedback
    }

    fun getQuestionLiveData(): LiveData<ActiveCategory> {
        return _questionLiveData
    }

    private fun showQuestion(fromReport: Boolean) {
        // Work-on-mistakes steps always get a new source, because a source looks up its mistake by
        // the index it was built with.
        val source: IndexedStep = if (workOnMistakesSource != null) {
            createQuestionSource(
                exerciseItem,
                currentQuestionIndex,
                answers.lastOrNull()
            )
        } else {
            // Reuse the cached source while the category is unchanged, unless a fresh one is requested
            val q = cachedQuestionSource?.takeIf {
                // A step shown again after a skip passes true here, so it gets a new source
                // instead of the cached one.
                it.first == exerciseItem.exerciseId && !fromReport
            }?.second ?: createQuestionSource(
                exerciseItem,
                currentQuestionIndex,
                answers.lastOrNull()
            )
            cachedQuestionSource = exerciseItem.exerciseId to q
            q
        }

        // A reused source still holds the previous index and history, so both are reset before it
        // is processed.
        source.index = currentQuestionIndex
        source.applyFeedback(answers.lastOrNull())
        pendingQuestion = runQuestionSource(_exercise, source)

        sessionTimer.onQuestionStarted()
    }

    private fun runQuestionSource(
        exercise: ExerciseSession2,
        source: IndexedStep
    ): QuestionBase {
        return exercise.process(source)
    }

    private fun createQuestionSource(
        exerciseItem: ExerciseItem,
        initialIndex: Int,
        state: QuestionState?
    ): IndexedStep {
        return ExerciseQuestionSource(initialIndex, state, exerciseItem)
    }

    private inner class ExerciseQuestionSource(
        private val initialIndex: Int,
        private var history: QuestionState?,
        private val item: ExerciseItem
    ) : IndexedStep {

        /**
         * Created on first need and kept, so a reused source keeps one generator across steps.
         */
        private var questionGenerator: QuestionProvider<QuestionBase>? = null

        override fun getSize(): Int {
            return workOnMistakesSource?.getMistakes()?.size ?: item.rootIndex
        }

        override fun getUnit(): QuestionBase {
            // getOrNull returns null past the end of the list, and the safe calls give null
            // outside work-on-mistakes mode; either case falls through to the builders below.
            val task = workOnMistakesSource?.getMistakes()?.getOrNull(initialIndex)
            if (task != null) {
                return JaltaDorTaskMapper().createJaltaDorTask(task.getTask())
            }

            // Category 7 and timeline categories use rhythm builders that ignore history. Every
            // other category passes the last answer or skip to the generator.
            return if (item.exerciseId == 7) {
                RhythmExerciseBuilder(item, preferenceStore).build()
            } else if (CategoryNames.isTimelineCategory(item.exerciseId)) {
                RhythmTimelineBuilder(item, preferenceStore).build()
            } else {
                val generator = questionGenerator ?: QuestionProvider<QuestionBase>(
                    context,
                    item,
                    instrument
                ).also {
                    questionGenerator = it
                }
                generator.createQuestion(history)
            }
        }

        private var currentIndex: Int = initialIndex

        override fun getIndex(): Int = currentIndex

        override fun setIndex(index: Int) {
            currentIndex = index
        }

        fun getHistory(): QuestionState? = history

        /**
         * Called before each step with the latest entry of answers, or with null on the first
         * step.
         */
        override fun applyFeedback(history: QuestionState?) {
            this@ExerciseQuestionSource.history = history
        }
    }

    private fun formatUnit(unit: CourseUnitDto): String {
        // Used only to build the crash-report key that lists the exercise units.
        return "${unit.unitId}: ${IntervalUtils.format(unit.unitDataBytes)}"
    }

    private fun emitState(state: QuizOutcome) {
        feedback.value = state
    }

    private fun stopLogging() {
        resultLogger.flush()
    }

    /**
     * Sets crash-report keys that describe this exercise. An Exception from any key is recorded
     * instead of propagating, so construction continues.
     */
    private fun logSessionStart() {
        try {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKey("exercise_id", exerciseItem.entityId.toString())
            crashlytics.setCustomKey("exercise_category", exerciseItem.exerciseId)
            crashlytics.setCustomKey("exercise_is_custom", exerciseItem.isSharpsEnabled)
            crashlytics.setCustomKey("exercise_is_loaded", exerciseItem.isFlatsEnabled)
            crashlytics.setCustomKey(
                "exercise_is_autogenerated_as",
                exerciseItem.generationMode?.name ?: ""
            )
            crashlytics.setCustomKey(
                "exercise_knr",
                exerciseItem.settings?.let { ExerciseMapper.format(it) } ?: ""
            )
            crashlytics.setCustomKey(
                "exercise_units",
                exerciseItem.units.joinToString { unit -> formatUnit(unit) }
            )
            crashlytics.setCustomKey("exercise_is_work_on_mistakes", isWorkOnMistakes)
            crashlytics.setCustomKey("exercise_data", exerciseItem.toString())
            crashlytics.setCustomKey("instrument", instrument.dump())
            crashlytics.setCustomKey("isCourse", isCourse)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun finishSession() {
        // isCountPoints is false only for PRACTICE items, and isPelleRel is true only for DAILY
        // items. totalQuestions comes from questionCount, not from the size of answers, which also
        // holds skips.
        val exerciseResults = ExerciseResultsModel(
            totalQuestions = questionCount,
            categoryId = exerciseItem.exerciseId,
            exerciseId = exerciseItem.entityId,
            isCountPoints = exerciseItem.generationMode != ExerciseItem.AutoGeneratedAs.PRACTICE,
            sessionId = sessionId,
            totalAccumulatedTime = sessionTimer.results(),
            isCourseItem = isCourse,
            isPelleRel = exerciseItem.generationMode == ExerciseItem.AutoGeneratedAs.DAILY,
            completeExercise = resultFormatter.toCompletedExercise(answers),
            isWorkOnMistakes = workOnMistakesSource != null,
            originalResults = null
        )
        onCompleted(exerciseResults)
    }

    private fun scheduleAutoAdvance() {
        if (AppPrefs.GeneralPrefs.isAutoAdvance(context)) {
            // When the auto-advance setting is on, this runs nextQuestion 3000 ms later on the
            // main thread.
            handler.postDelayed(autoAdvanceRunnable, 3000L)
        }
    }

    fun cancelAutoAdvance() {
        handler.removeCallbacks(autoAdvanceRunnable)
    }

    fun nextQuestion() {
        // Cancelled first, so a manual call is not followed by a queued auto-advance.
        cancelAutoAdvance()
        completed = true

        // A question that is still pending was not answered. It is recorded as Skipped, and a new
        // question is shown at the same index, so skips do not use up steps.
        if (pendingQuestion != null) {
            answers.add(QuestionState.Skipped(pendingQuestion!!))
            showQuestion(true)
            return
        }

        // Example: with questionCount 10, the call after step 9 stops logging and finishes the
        // session instead of moving to step 10.
        if (currentQuestionIndex == questionCount - 1) {
            stopLogging()
            finishSession()
            return
        }
        currentQuestionIndex += 1
        FirebaseCrashlytics.getInstance().setCustomKey("currentQuestionIndex", currentQuestionIndex)
        showQuestion(false)
    }

    fun release() {
        cancelAutoAdvance()
        cachedQuestionSource = null
        resultLogger.flush()
        _exercise.state.removeObserver(answerTimer.stateObserver())
        _exercise.clear()
    }

    /**
     * Has an effect only when the exercise implements ExerciseStateListener; otherwise the level
     * is dropped.
     */
    fun setAdaptiveLevel(level: Int) {
        (_exercise as? ExerciseStateListener)?.setLevel(level)
    }

    fun pause() {
        // resume does not post the auto-advance again after it is cancelled here.
        cancelAutoAdvance()
        answerTimer.pause()
        sessionTimer.pause()
    }

    fun resume() {
        answerTimer.resume()
        sessionTimer.resume()
    }

    fun skip() {
        cancelAutoAdvance()
        _exercise.stop()
    }

    fun submitAnswer(question: QuestionBase, answer: Answer) {
        // Posted before the quick-mode check. If that check advances at once, nextQuestion cancels
        // this post.
        scheduleAutoAdvance()
        val latencyMs = answerTimer.elapsedMillis()
        resultLogger.logAnswer(exerciseItem.entityId, question, answer, latencyMs)

        // Only TapAssessmentUnit answers carry an assessment; other answers store null.
        val assessment =
            (answer as? TapAssessmentUnit)?.getAssessment()
        answers.add(QuestionState.Answered(question, answer, latencyMs, assessment))
        // Cleared so that the next nextQuestion call advances instead of recording a skip.
        pendingQuestion = null
        // Captured before nextQuestion can move currentQuestionIndex, so the last-step check below
        // refers to the answered step.
        val answeredIndex = currentQuestionIndex

        if (answer.isCorrect() && AppPrefs.GeneralPrefs.isQuickMode(
                context
            )
        ) {
            nextQuestion()
        } else {
            emitState(QuizOutcome.Popup(answer.isCorrect()))
        }

        // Whichever branch ran, the session timer stops once the final step has been answered.
        if (answeredIndex == questionCount - 1) {
            sessionTimer.stop()
        }
    }
}
