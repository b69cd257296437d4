/*
 * Shared base for the exercise screens that show a stave, an on-screen instrument and a qualifier
 * label above subclass-supplied content. onCreateView inflates the common layout and asks the
 * subclass for its content, and onViewCreated binds the views and the instrument observer. Each
 * exercise state then goes through onStateUpdated, which rebuilds the panel held in answerState
 * and pushes it to both the stave and the instrument. onResume applies stored or default
 * visibility. Key presses and note playback go through the host's sound player under a tag.
 */
package com.obraria.musiciankit.exercise.allevik

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.cache.ObjectDatabase
import app.core.IntentExtraKeys
import app.core.ScoreData
import app.allevik.CategoryNames
import app.allevik.ExerciseSession2
import app.allevik.LayoutIds
import app.allevik.ViewIds
import com.obraria.musiciankit.exercise.fragments.AbstractExerciseFragment as ExerciseFragment
import app.answers.Answer as ExerciseVariant
import app.ui.playback.ExerciseState as ExerciseQuestion
import app.music.theory.Note
import app.music.theory.hasAll
import app.resourceids.StyleIds
import app.settings.AppPrefs
import app.settings.ui.SettingSections
import app.ui2.FlagsLabelFormatter
import app.notation.ActivityQuery
import com.obraria.musiciankit.exercise.ExerciseFragment as ExerciseHostFragment
import quiz2.ExerciseAction
import quiz2.ExerciseState
import quiz2.QuizState
import com.obraria.musiciankit.exercise.settings.model.CategoryPreferences
import com.obraria.musiciankit.exercise.settings.model.ExerciseConfiguration
import com.obraria.musiciankit.exercise.views.ExerciseControlContainer
import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.model.ExerciseItem
import com.obraria.musiciankit.views.instrument.MKInstrumentView
import com.obraria.musiciankit.views.stave.MKStaveView
import midi.player.PlaybackEvents
import java.util.Locale

abstract class BaseAlleVikExerciseFragment<TS : QuizState, L : ExerciseSession2, A : ExerciseVariant, Q : ExerciseQuestion> :
    ExerciseFragment<TS, L, A, Q>() {

    /**
     * Panel shown by the stave and instrument; it stays null until a question is set, and
     * updateViews passes it on even while null.
     */
    private var answerState: ActivityQuery? = null
    lateinit var instrumentView: MKInstrumentView
    private lateinit var qualifierLabel: TextView

    /**
     * Compared by id in setInstrument, so it starts as the default piano until the host or the
     * exercise extra supplies another.
     */
    private var instrument: AudioInstrument = AudioInstrument.defaultPiano

    lateinit var staveView: MKStaveView

    /**
     * Starts at -1, so the first state is treated as a new question unless its question number is
     * itself -1.
     */
    private var lastStateCode = -1

    private fun openAppSettings() {
        // Any exception while building or starting the intent is caught and ignored, so the button
        // tap then does nothing.
        try {
            // Open the specific App Info page:
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("package:" + requireContext().packageName)
            this.requireActivity().startActivity(intent)
        } catch (e: Exception) {
            // The settings screen could not be opened; nothing else to do.
        }
    }

    /**
     * Assigned in onCreateView; hidePermissionPrompt and showPermissionPrompt must not run before
     * that.
     */
    private lateinit var permissionPrompt: View

    private fun updateViews() {
        staveView.setState(answerState)
        instrumentView.setState(answerState)
    }

    private fun playAudioItem(audioItem: ScoreData, tag: String) {
        (host.soundPlayer).scheduleItem(tag, audioItem)
    }

    private fun applyAnswerState(question: ExerciseQuestion, currentAnswer: ExerciseVariant) {
        applyTonality(question)
        updateAnswer(currentAnswer, question)
    }

    /**
     * Only a different id replaces the instrument, so repeated observer updates with the same
     * instrument do not reset both views.
     */
    private fun setInstrument(audioInstrument: AudioInstrument) {
        if (instrument.id != audioInstrument.id) {
            instrument = audioInstrument
            instrumentView.setInstrument(audioInstrument)
            staveView.setAudioInstrument(audioInstrument)
        }
    }

    private fun updateQualifier(context: Context, exerciseItem: ExerciseItem) {
        val exerciseID = exerciseItem.exerciseId
        // Ids 13 and 8 hide the label just like categories that have no qualifier.
        if (CategoryNames.hasNoQualifier(exerciseID) || exerciseID == 13 || exerciseID == 8) {
            qualifierLabel.visibility = View.GONE
        } else {
            qualifierLabel.visibility = View.VISIBLE
            // The text comes from the step flags, lowercased with the default locale, and a tap
            // opens the same flags as a dialog.
            qualifierLabel.text =
                FlagsLabelFormatter.INSTANCE.describeFlags(context, exerciseItem.step)
                    .lowercase(Locale.getDefault())
            qualifierLabel.setOnClickListener {
                showQualifierDialog(exerciseItem)
            }
        }
    }

    private fun applyTonality(question: ExerciseQuestion) {
        if (question.hasSettings()) {
            staveView.setTonality(question.getSettings())
        }
    }

    private fun showQualifierDialog(exerciseItem: ExerciseItem) {

        val exerciseName = exerciseItem.name
        val builder = StringBuilder()

        val options = exerciseItem.step

        // Each check is independent, so several description lines can be added, always in this
        // order, and the message ends with a blank line.
        if ((options hasAll 1)) {
            builder.append(getString(StyleIds.qualityDescription)).append('\n')
        }

        if (options hasAll 2) {
            builder.append(getString(StyleIds.degreeDescription)).append('\n')
        }

        if (options hasAll 4) {
            builder.append(getString(StyleIds.spellingDescription)).append('\n')
        }
        builder.append('\n')

        AlertDialog.Builder(requireActivity())
            .setTitle(exerciseName)
            .setMessage(builder.toString())
            .setPositiveButton(StyleIds.dismissButton, null)
            .show()
    }

    private fun restartIfActive() {
        // This runs from a posted callback, so the view may already be gone; without it no next
        // question is requested.
        if (view != null) {
            onContinue()
        }
    }

    private fun updateAnswer(answer: ExerciseVariant, question: ExerciseQuestion) {
        val activity = requireActivity()
        // Replaces the panel that setQuestion made with one that also reflects the given answer.
        answerState = question.createPanelFor(activity, answer)
        updateViews()
    }

    override fun onStop() {
        super.onStop()
        // Playback is not stopped during a configuration change such as rotation, so sound carries
        // across the recreated fragment.
        if (activity != null && !requireActivity().isChangingConfigurations) {
                host.soundPlayer.stopPlayback()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        instrumentView = view.findViewById<MKInstrumentView>(ViewIds.instrumentView)!!
        staveView = view.findViewById<MKStaveView>(ViewIds.staveView)!!
        qualifierLabel = view.findViewById<TextView>(ViewIds.qualifierLabel)!!

        // Key-down turns the MIDI pitch into a Note for onKeyPressed; key-up is ignored.
        instrumentView.setOnKeyTouchListener(object : MKInstrumentView.OnKeyTouchListener {
            override fun onKeyDown(pitch: Int) {
                val note = Note.fromMidi(pitch)
                onKeyPressed(note)
            }

            override fun onKeyUp(pitch: Int) {
                // Nothing
            }
        })
        host.instrument.observe(viewLifecycleOwner, { audioInstrument ->
            setInstrument(audioInstrument)
        })

        var playImmediately = false
        // Extras are read only on first creation; after recreation the instrument comes from the
        // host observer and playImmediately stays false.
        if (savedInstanceState == null) {
            val extra: ExerciseItem? =
                requireArguments().getParcelable(IntentExtraKeys.EXERCISE_EXTRA)
            if (extra != null) {
                if (extra.instrument != null) {
                    setInstrument(extra.instrument!!)
                }

                val parent = parentFragment

                // Only a host fragment of the expected type can ask for immediate start.
                if (parent is ExerciseHostFragment) {
                    playImmediately = parent.playImmediately
                }
            }
        }

        updateViews()

        // Posting to the control container delays the first question until the current message has
        // been handled.
        if (playImmediately) {
            (controlContainer).post {
                restartIfActive()
            }
        }

        // The base class observes logic.state and calls onStateUpdated.
    }

    abstract fun updateExercise(state: TS)

    /**
     * Subclasses may override this to check the note as an answer; by default it only sounds it.
     */
    protected open fun onKeyPressed(note: Note) {
        playNote(note, "note_single")
    }

    protected fun playNote(note: Note, tag: String) {
        val whiskeyInstrument = instrument.whiskeyInstrument
        val tempo = exerciseState.exerciseItem
        // Builds one note event from the note's MIDI value, the current instrument and the tempo
        // derived from the exercise item.
        val scoreData = PlaybackEvents.fromNote(
            note.toMidi(), whiskeyInstrument,
            getTempo(tempo)
        )
        playAudioItem(scoreData, tag)
    }

    protected fun setQuestion(question: ExerciseQuestion) {
        val activity = requireActivity()
        answerState = question.createPanel(activity)
        updateViews()
    }

    protected open fun submitAnswer(answer: ExerciseVariant) {
        logic.setListener(answer)
    }

    protected open fun clearInstruments() {
        instrumentView.clear()
        staveView.reset()
    }

    protected abstract fun createExerciseContent(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View

    /**
     * isNew is unused here; subclasses can use it to tell a fresh question from a repeated state.
     */
    open fun onQuestionUpdated(taskState: TS, isNew: Boolean, question: Q) {
        setQuestion(question)
    }

    protected open fun applyCategoryPreferences(prefs: CategoryPreferences) {
        val isMimimalistMode = AppPrefs.GeneralPrefs.isMinimalistMode(requireActivity())

        // A stored value wins; otherwise both default to the opposite of minimalist mode, e.g.
        // minimalist on with nothing stored hides both.
        val showStave =
            prefs.getPropertyValue(SettingSections.SHOW_STAVE_KEY, !isMimimalistMode)
        val showInstrument =
            prefs.getPropertyValue(SettingSections.SHOW_INSTRUMENT_KEY, !isMimimalistMode)

        updateVisibility(showStave!!, showInstrument!!)
    }

    protected open fun onNoPreferences() {
        // Nothing
    }

    protected fun getCurrentTaskIndex(): Int {
        val tempo = exerciseState.exerciseItem
        return getTempo(tempo)
    }

    /**
     * Either view shown puts the content guideline at 55% and shows the timer; both hidden puts it
     * at 0 and hides the timer.
     */
    fun updateVisibility(stave: Boolean, instrument: Boolean) {
        staveView.visibility = if (stave) View.VISIBLE else View.GONE
        instrumentView.visibility = if (instrument) View.VISIBLE else View.GONE

        val percent = if (stave || instrument) 0.55f else 0f
        val guideline: Guideline? = requireView().findViewById(ViewIds.contentGuideline)
        guideline?.let { g ->
            val layoutParams = g.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.guidePercent = percent
            g.layoutParams = layoutParams
        }
        val timer: View? = requireView().findViewById(ViewIds.timer)
        timer?.visibility = if (stave || instrument) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Without preferences for this category, minimalist mode hides both views, and
        // onNoPreferences runs only when no configuration is stored at all; a stored configuration
        // that lacks this category changes nothing when minimalist mode is off.
        val prefs = ObjectDatabase.getInstance(requireActivity())
            .get2("ODB_CATEGORY_PREFS", ExerciseConfiguration::class.java) as ExerciseConfiguration?

        if (prefs == null || !prefs.hasPreferencesForCategory(itemId)) {
            val isMimimalistMode = AppPrefs.GeneralPrefs.isMinimalistMode(requireActivity())

            if (isMimimalistMode) {
                updateVisibility(stave = false, instrument = false)
            } else {
                if (prefs == null) {
                    onNoPreferences()
                }
            }
        } else {
            applyCategoryPreferences(prefs.getPreferencesForCategory(itemId)!!)
        }
    }

    override fun onStateUpdated(state: ExerciseState) {
        // Question number decides whether the question is new, e.g. 3 after 2 is new and 3 after 3
        // is not.
        val isNewQuestion = state.getQuestionNumber() != lastStateCode
        lastStateCode = state.getQuestionNumber()

        updateQualifier(context = requireActivity(), state.exerciseItem)
        val taskState = state.getTaskState()
        // Tonality is set after onQuestionUpdated so the stave keeps it on top of the fresh panel.
        if (taskState.isPresenting()) {
            onQuestionUpdated(taskState as TS, isNewQuestion, taskState.getQuestion() as Q)
            applyTonality(taskState.getQuestion() as Q)
        }

        // With an answer, the panel is rebuilt from question and answer, overriding the one set
        // above.
        if (taskState.hasAnswer()) {
            val currentAnswer = taskState.getAnswer() as A
            applyAnswerState(taskState.getQuestion() as Q, currentAnswer)
        }

        // Subclass update runs last, after the stave and instrument reflect this state.
        updateExercise(taskState as TS)
    }

    protected fun hidePermissionPrompt() {
        this.permissionPrompt.visibility = View.GONE
    }

    /**
     * The text is set before showing, so the prompt never appears with stale text.
     */
    protected fun showPermissionPrompt(@StringRes descriptionresId: Int) {
        this.permissionPrompt.findViewById<TextView>(ViewIds.permissionPromptText)!!
            .setText(descriptionresId)
        this.permissionPrompt.visibility = View.VISIBLE
    }

    /**
     * Repeat is enabled again before the session moves to the next question.
     */
    override fun onContinue() {
        enableRepeat()
        host.activeSession.nextQuestion()
    }

    override fun onRepeat() {
        host.activeSession.skip()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(LayoutIds.alleVikExercise, container, false)
        val exerciseContainer = view.findViewById<ExerciseControlContainer>(ViewIds.exerciseControlContainer)
        // Subclass content is created with the control container as parent and then installed into
        // it.
        val exerciseContent = createExerciseContent(inflater, exerciseContainer)
        exerciseContainer!!.setExerciseContent(exerciseContent)

        permissionPrompt = view.findViewById<View>(ViewIds.permissionPrompt)!!
    permissionPrompt.findViewById<View>(ViewIds.permissionSettingsButton)!!.setOnClickListener {
            this.openAppSettings()
        }
        return view
    }

    protected fun requireLogic(): L = logic

    protected fun isSettingEnabled(): Boolean {
        return exerciseState.isStarted
    }

    companion object
}
