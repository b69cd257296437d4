/*
 * Holds the state of one exercise screen. It picks an instrument, either restored from the saved
 * state or the first value the instrument repository emits, then builds an ExerciseSession for the
 * current item. The session's question state and feedback reach the UI through LiveData objects
 * that stay the same across restarts, because each startSession call detaches and releases the old
 * session before wiring a new one. When a session finishes, its results are combined with the
 * loaded exercise settings and the stored score, then emitted as a Complete event.
 * Work-on-mistakes mode reruns the item with a mistakes set and folds correct answers back into
 * the earlier results.
 */
package com.obraria.musiciankit.exercise

import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import midi.player.AlleVikMidiPlayer
import midi.player.SoundPlayer
import com.obraria.musiciankit.exercise.processors.ExerciseException
import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.model.ExerciseItem
import com.obraria.musiciankit.pearlets.exercise_list.ExerciseListPreferences
import app.scorescreen.ExerciseResultsModel
import app.di2.AppComponentFactory
import app.allevik.ExerciseSession
import app.allevik.observePreferenceChanges
import app.instrument.InstrumentRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.livedata.SingleLiveEvent
import app.exercise.loading.ItemResult
import app.exercise.loading.ItemLoader
import app.exercise.option.AnswerState
import app.exercise.option.TaskAttempt
import app.exercise.option.WorkOnMistakes
import app.preferences.PreferenceStore
import app.score.DomainScore
import quiz2.ExerciseAction
import quiz2.ActiveCategory
import quiz2.QuizOutcome

/**
 * Built only through ExerciseViewModelFactory, which passes the SavedStateHandle used to keep the
 * chosen instrument across process recreation.
 */
class ExerciseViewModel(
    private val context: Application,
    private val initialExerciseItem: ExerciseItem,
    private val isCourse: Boolean,
    private val state: SavedStateHandle
) : ViewModel() {

    private val exerciseListPreferences = ExerciseListPreferences(context)
    private val instrumentLoader = InstrumentRepository(context)
    private val exerciseRepository: ItemLoader =
        AppComponentFactory.instance.createComponent(context).itemLoader
    private var exerciseId: EntityId? = null
    /**
     * Stays NotFound until loadSettings finishes, so a session that completes before then takes
     * the else branch of onCompleteExerciseSession.
     */
    private var exerciseProvider: ItemResult = ItemResult.NotFound
    /**
     * Copied from the exercise's rootIndex on each start and written out by exerciseStartRecorder
     * together with the 0/1 reverse flag.
     */
    private var difficulty = 0
    private var correctCount = 0
    private var progressPercent = 0
    val soundPlayer = AlleVikMidiPlayer(context)
    val feedbackSounds = SoundPlayer()
    private val instrumentHolder: MutableLiveData<AudioInstrument> =
        MutableLiveData(AudioInstrument.defaultPiano)
    /**
     * Carries both the session's feedback, forwarded by resultsObserver, and the Complete outcome
     * built here, so the UI reads a single stream from events().
     */
    private val eventQueue: SingleLiveEvent<QuizOutcome> = SingleLiveEvent()
    private var isReverseOrder = false
    /**
     * The UI observes this one mediator while sessions are swapped underneath it by addSource and
     * removeSource.
     */
    private val sessionStateLiveData = MediatorLiveData<ActiveCategory>()
    var currentExerciseItem = initialExerciseItem
        private set
    private val preferenceStore = PreferenceStore(context)
    private var collectJob: Job? = null
    private var session: ExerciseSession? = null
    /**
     * A single stored instance, so detachSession can remove exactly the observer that
     * observeSession added.
     */
    private val resultsObserver =
        Observer<QuizOutcome?> { outcome -> eventQueue.value = outcome }
    private var workOnMistakesSet: WorkOnMistakes? = null
    /**
     * Non-null only in work-on-mistakes mode; it is the result set that corrected answers are
     * merged into.
     */
    private var originalResult: ExerciseResultsModel? = null

    // False when the instrument was restored from the saved state, true when it has to be loaded.
    val isFreshStart: Boolean

    /**
     * observeForever has no lifecycle owner, so the observer stays attached until detachSession
     * removes it.
     */
    private fun observeSession(newSession: ExerciseSession) {
        sessionStateLiveData.addSource(newSession.getQuestionLiveData()) { exerciseState ->
            sessionStateLiveData.value = exerciseState
        }
        newSession.getFeedbackLiveData().observeForever(resultsObserver)
    }

    /**
     * Sources and observers are removed before release so that nothing the old session emits
     * afterwards reaches this ViewModel's LiveData.
     */
    private fun detachSession(oldSession: ExerciseSession) {
        sessionStateLiveData.removeSource(oldSession.getQuestionLiveData())
        oldSession.getFeedbackLiveData().removeObserver(resultsObserver)
        oldSession.release()
    }

    /**
     * Until the launched coroutine below gets its first instrument, session is null, so
     * activeSession would throw and isSessionRunning returns false.
     */
    init {
        feedbackSounds.bind(context)
        val instrument = state.get<AudioInstrument>("instrument")
        if (instrument != null) {
            instrumentHolder.value = instrument
            isFreshStart = false
            startSession(initialExerciseItem, instrument)
        } else {
            isFreshStart = true
            viewModelScope.launch {
                val newInstrument = instrumentLoader.observeAll().first()
                instrumentHolder.value = newInstrument
                // Saving the instrument makes a recreated ViewModel take the restored branch and
                // start at once, with isFreshStart false.
                state["instrument"] = newInstrument
                startSession(initialExerciseItem, newInstrument)
            }
        }
    }

    /**
     * Cancelling first keeps a single collector alive. The collector reads session on each
     * emission, so it always feeds whichever session is current.
     */
    private fun collectProgress() {
        collectJob?.cancel()
        collectJob = viewModelScope.launch {
            preferenceStore.observePreferenceChanges(currentExerciseItem).collect {
                session?.setAdaptiveLevel(it)
            }
        }
    }

    /**
     * The parameter shadows the field of the same name: the parameter is the finished run, and
     * this.originalResult is the earlier result set.
     */
    private fun onCompleteExerciseSession(originalResult: ExerciseResultsModel) {
        val exercise = exerciseProvider.exerciseItem

        // When working on mistakes, map the tasks answered correctly back onto the original results.
        val oldResults = this.originalResult
        var newOriginal: ExerciseResultsModel? = null
        if (oldResults != null) {
            val oldMistakes = oldResults.completeExercise
            val originalTasks = oldMistakes.completedIndexed
            val newMistakes = originalResult.completeExercise.tasks
            // Relies on the mistakes run listing its tasks in the same order as
            // originalTasks.mistakes. For example, if tasks 0 and 2 of the rerun are answered
            // correctly, mistakes[0] and mistakes[2] are paired with them and passed to
            // withCorrections, and unanswered or wrong tasks are dropped.
            val newTasks =
                newMistakes.mapIndexed { index: Int, s: TaskAttempt ->
                    val answer = s.answered
                    val isCorrect =
                        answer is AnswerState.Answered && answer.correct
                    if (isCorrect) {
                        Log.d("PerfectEar", "Work on mistakes task $index has been answered correctly.")
                        val originalTask = originalTasks.mistakes[index].withTask(s)
                        Log.d("PerfectEar", "Original task index was ${originalTask.originalIndex}.")
                        originalTask
                    } else {
                        null
                    }
                }
                    .filterNotNull()
            Log.d("PerfectEar", "Corrected ${newTasks.size} tasks!")
            newOriginal = oldResults.copy(
                completeExercise = oldResults.completeExercise.withCorrections(newTasks)
            )
        }

        // The loaded exercise's id, name and flags fill the next-exercise fields. The name is set
        // only when the item is DAILY or has flats enabled.
        val correct = if (exercise != null) {
            val showSharpFlatSwitch = exercise.isMixed
            val hidePoints =
                exercise.generationMode == ExerciseItem.AutoGeneratedAs.DAILY || exercise.isFlatsEnabled
            originalResult.copy(
                nextExerciseId = exercise.entityId,
                isNextExerciseLoaded = hidePoints,
                isNextExercisePaid = showSharpFlatSwitch,
                previousScore = progressPercent,
                highScore = correctCount,
                nextExerciseName = if (hidePoints) exercise.name else null,
                originalResults = newOriginal
            )
        } else {
            originalResult.copy(previousScore = progressPercent, highScore = correctCount, originalResults = newOriginal)
        }
        eventQueue.value = QuizOutcome.Complete(correct)
    }

    private fun pauseSession() {
        session?.nextQuestion()
    }

    private fun resumeSession() {
        session?.skip()
    }

    /**
     * The steps below run in this order for a reason. session is nulled before construction, so if
     * ExerciseException is thrown it stays null and never points at a released session.
     */
    private fun startSession(exercise: ExerciseItem, instrument: AudioInstrument) {
        try {
            currentExerciseItem = exercise
            exerciseId = exercise.entityId
            difficulty = exercise.rootIndex
            isReverseOrder = exercise.isFlatsEnabled
            session?.let { detachSession(it) }
            session = null
            val newSession =
                ExerciseSession(
                    context,
                    viewModelScope,
                    instrument,
                    exercise,
                    isCourse,
                    soundPlayer,
                    workOnMistakesSet,
                    ::onCompleteExerciseSession
                )
            session = newSession
            observeSession(newSession)

            // Only items without a generation mode trigger this call. It is launched without
            // waiting, so the session starts regardless of its outcome.
            if (exercise.generationMode == null) {
                viewModelScope.launch {
                    AppComponentFactory.instance.createComponent(context)
                        .currentPageRepository().checkAnswer(exercise)
                }
            }
            exerciseStartRecorder()

            // loadSettings finishes before loadProgress starts, because both run in sequence
            // inside one coroutine.
            viewModelScope.launch {
                loadSettings()
                loadProgress()
            }
            collectProgress()
        } catch (e: ExerciseException) {
            Log.e("PerfectEar", "Could not start exercise session.", e)
        }
    }

    private fun exerciseStartRecorder() {
        val reverseFlag = if (isReverseOrder) 1 else 0
        exerciseListPreferences.saveExercise(difficulty, exerciseId, reverseFlag)
    }

    /**
     * The percentage is answered count times 100 divided by rootIndex in float, then truncated.
     * For example, 7 answered of 12 gives 700/12 = 58.33, which becomes 58. With rootIndex 0 the
     * division gives infinity, which toInt turns into Int.MAX_VALUE, or NaN when nothing was
     * answered, which becomes 0.
     */
    private suspend fun loadProgress() {
        val scoreStorage = AppComponentFactory.instance.createComponent(context).scoreStorage
        val item = initialExerciseItem
        val id = exerciseId
        val progress = if (id == null) null else scoreStorage.fetchScore(id) as DomainScore?
        if (progress != null) {
            correctCount = progress.points
            progressPercent =
                ((progress.userAnswered * 100).toFloat() / item.rootIndex).toInt()
        } else {
            correctCount = 0
            progressPercent = 0
        }
    }

    /**
     * Relies on startSession having set exerciseId before launching this coroutine.
     */
    private suspend fun loadSettings() {
        exerciseProvider = exerciseRepository.load(exerciseId!!)
    }

    val userInput: LiveData<ActiveCategory>
        get() = sessionStateLiveData

    val instrument: LiveData<AudioInstrument>
        get() = instrumentHolder

    /**
     * Throws if called before the first session exists or after a start failed with
     * ExerciseException.
     */
    internal val activeSession: ExerciseSession
        get() = session!!

    /**
     * Returns the session's isCompleted value, and false when there is no session.
     */
    fun isSessionRunning(): Boolean {
        return session?.isCompleted() ?: false;
    }

    /**
     * Next is forwarded to the session's nextQuestion and Skip to its skip.
     */
    fun handleUserInput(userInput: ExerciseAction) = when (userInput) {
        is ExerciseAction.Next -> pauseSession()
        is ExerciseAction.Skip -> resumeSession()
    }

    fun events(): LiveData<QuizOutcome> {
        return eventQueue
    }

    /**
     * Both fields are set before reloadExercise, because startSession hands workOnMistakesSet to
     * the new session and completion reads originalResult.
     */
    fun startWorkOnMistakes(workOnMistakes: WorkOnMistakes, originalResult: ExerciseResultsModel) {
        workOnMistakesSet = workOnMistakes
        this.originalResult = originalResult
        reloadExercise()
    }

    fun restartSession() {
        session?.pause()
    }

    /**
     * Always restarts the initial item, and needs an instrument to be set already.
     */
    fun reloadExercise() {
        startSession(initialExerciseItem, instrumentHolder.value!!)
    }

    fun endSession() {
        session?.resume()
    }

    /**
     * Restarts with the item loaded by loadSettings instead of the initial one. If that load has
     * not produced an item, the fields are cleared but no session is started.
     */
    fun clearWorkOnMistakes() {
        workOnMistakesSet = null
        originalResult = null
        exerciseProvider.exerciseItem?.let { startSession(it, instrumentHolder.value!!) }
    }

    /**
     * Releases the session directly without detaching it, since this ViewModel's LiveData is not
     * used after clearing.
     */
    override fun onCleared() {
        soundPlayer.release()
        session?.release()
        feedbackSounds.release()
    }

    class ExerciseViewModelFactory(
        private val context: Application,
        private val exerciseItem: ExerciseItem,
        private val isCourse: Boolean,
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // The cast is unchecked. The factory always returns an ExerciseViewModel, whatever
            // modelClass is requested.
            return ExerciseViewModel(context, exerciseItem, isCourse, handle) as T
        }
    }
}
