/*
 * Shows the melodic dictation screen and turns the learner's taps, keyboard presses and drags on
 * the stave into calls on the controller (`logic`). Each state is drawn from the `AnswerState` it
 * receives. `QuestionAsked` redraws the stave with the learner's melody and selection through
 * `applyTaskState`. `Answered` locks editing and may show the answer card. `Unanswered` clears the
 * instruments. `selectedNotes` caches the melody from the last `QuestionAsked` state and controls
 * which note buttons are enabled.
 */
package app.melodic

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import app.allevik.LayoutIds
import app.allevik.ViewIds
import app.music.theory.Note
import app.settings.AppPrefs
import app.settings.ui.SettingSections
import com.obraria.musiciankit.R
import com.obraria.musiciankit.exercise.allevik.BaseAlleVikExerciseFragment as BaseExerciseFragment
import com.obraria.musiciankit.exercise.fragments.AbstractExerciseFragment.Companion.newInstance as withExercise
import com.obraria.musiciankit.exercise.settings.model.CategoryPreferences
import com.obraria.musiciankit.model.ExerciseItem
import com.obraria.musiciankit.views.instrument.MKInstrumentView
import com.obraria.musiciankit.views.stave.MKStaveView

class MelodicDictationFragment : BaseExerciseFragment<AnswerState, MelodicDictationController, AnswerOption, MelodyQuestion>() {

    companion object {
        fun create(exerciseItem: ExerciseItem): MelodicDictationFragment {
            val fragment = MelodicDictationFragment()
            return withExercise(fragment, exerciseItem)
        }
    }

    // Views
    private lateinit var checkButton: View
    private lateinit var repeatButton: View
    private lateinit var addNoteButton: ImageButton
    private lateinit var deleteNoteButton: ImageButton
    private lateinit var upButton: ImageButton
    private lateinit var downButton: ImageButton

    /**
     * Stays null until the first `QuestionAsked` state is applied; `setNoteButtonsEnabled` relies
     * on it being set whenever the buttons can be enabled.
     */
    private var selectedNotes: List<Note>? = null

    // Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout from `createExerciseContent` must contain every one of these ids, because a
        // missing view fails here.
        checkButton = view.findViewById<View>(ViewIds.buttonCheck)!!
        addNoteButton = view.findViewById<ImageButton>(ViewIds.buttonAddNote)!!
        deleteNoteButton = view.findViewById<ImageButton>(ViewIds.buttonDeleteNote)!!
        upButton = view.findViewById<ImageButton>(ViewIds.buttonUp)!!
        downButton = view.findViewById<ImageButton>(ViewIds.buttonDown)!!
        repeatButton = view.findViewById<View>(ViewIds.buttonRepeat)!!

        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
            val cardPadding = resources.getDimensionPixelSize(R.dimen.activity_training_card_padding)
            view.findViewById<View>(ViewIds.trainingCard)!!.setPadding(cardPadding, cardPadding, cardPadding, cardPadding)
        }

        // Only key-down adds a note; key-up is ignored, so holding a key does not add a second
        // note.
        instrumentView.setOnKeyTouchListener(object : MKInstrumentView.OnKeyTouchListener {
            override fun onKeyDown(note: Int) {
                onNotePicked(note)
            }

            override fun onKeyUp(note: Int) {

            }

        })

        checkButton.setOnClickListener { onCheckClick(it) }
        addNoteButton.setOnClickListener { onAddNoteClick(it) }
        deleteNoteButton.setOnClickListener { onDeleteNoteClick(it) }
        upButton.setOnClickListener { onUpClick(it) }
        downButton.setOnClickListener { onDownClick(it) }
        repeatButton.setOnClickListener { onRepeatClick(it) }

        staveView.setSelectedNoteChangedListener({ note -> onSelectedNoteChanged(note) })
        // Dragging on the stave moves the selected note up or down, the same as the up and down
        // buttons.
        staveView.setTouchNoteModifyListener(object : MKStaveView.NoteDragListener {
            override fun onDragUp() {
                logic.transposeUp()
            }

            override fun onDragDown() {
                logic.transposeDown()
            }

        })
    }

    override fun applyCategoryPreferences(prefs: CategoryPreferences) {
        // The instrument view is shown unless the category preference turns it off; it defaults to
        // shown.
        updateVisibility(true, prefs.getPropertyValue(SettingSections.SHOW_INSTRUMENT_KEY, true)!!)
    }

    // Private
    private fun onCheckClick(v: View) {
        submitAnswer()
    }

    private fun onDownClick(v: View) {
        logic.transposeDown()
    }

    private fun onUpClick(v: View) {
        logic.transposeUp()
    }

    private fun onDeleteNoteClick(v: View) {
        logic.deleteNote()
    }

    private fun onAddNoteClick(v: View) {
        logic.addNote()
    }

    private fun onSelectedNoteChanged(selectedNote: Note) {
        logic.selectNote(selectedNote)
    }

    private fun onRepeatClick(v: View) {
        replayMelody()
    }

    private fun refreshButtonStates() {
        // Editing is allowed only while a question is being presented and not yet answered. A
        // melody must also have been received, which keeps the `!!` in `setNoteButtonsEnabled`
        // from running on null.
        val interactive = exerciseState.quizState.isPresenting && !exerciseState.isAnswered

        setNoteButtonsEnabled(interactive && selectedNotes != null)
    }

    private fun showAnswerState(quiz: MelodyQuestion, answer: AnswerOption) {
        checkButton.isEnabled = false

        staveView.setNoteSelectionEnabled(false)

        // With a correct answer in quick mode, the buttons and stave are left as they are and no
        // answer card is drawn.
        if (!answer.isCorrect || !AppPrefs.GeneralPrefs.isQuickMode(requireContext())) {
            setNoteButtonsEnabled(false)

            staveView.setState(quiz.buildAnswerCard(requireActivity(), answer))
        }

        refreshButtonStates()
    }

    override fun updateExercise(state: AnswerState) {
        when (state) {
            is AnswerState.Unanswered -> {
                clearInstruments()
            }
            is AnswerState.Answered -> {
                showAnswerState(state.question, state.currentAnswer)
            }
            is AnswerState.QuestionAsked -> {
            }
        }
    }

    override fun onQuestionUpdated(taskState: AnswerState, isNew: Boolean, question: MelodyQuestion) {

        // Only `QuestionAsked` is drawn here; every other state goes to the base fragment.
        when (taskState) {
            is AnswerState.QuestionAsked -> {

                applyTaskState(isNew, taskState)
            }
            else -> super.onQuestionUpdated(taskState, isNew, question)
        }
    }

    private fun onNotePicked(value: Int) {
        // The controller stores the note adjusted to the key and plays it; this line also plays
        // the raw MIDI pitch under the same tag.
        logic.addNoteByMidi(value)

        val note = Note.fromMidi(value)
        playNote(note, "melodic_dictation")
    }

    private fun showQuestion(quiz: MelodyQuestion, startState: Boolean) {

        val panel = quiz.createPanel(requireActivity())

        // The panel's own steps are cleared, so the stave shows only the learner's melody, drawn
        // in black.
        panel.steps.clear()

        panel.addMelody(selectedNotes!!, Color.BLACK)

        panel.setRestart(startState)

        staveView.setState(panel)

        // The same panel drives both the stave and the instrument view, so the keys show what the
        // stave shows.
        instrumentView.displayState(panel, false)
    }

    private fun applyTaskState(started: Boolean, newState: AnswerState.QuestionAsked) {

        checkButton.isEnabled = true

        selectedNotes = newState.melody
        staveView.setSelectedNote(newState.selectedNote)

        // An empty melody falls back to the base `setQuestion`, which shows the plain question;
        // otherwise the learner's notes are drawn on the panel.
        if (newState.melody.isEmpty()) {
            setQuestion(newState.question)
        } else {
            showQuestion(newState.question, started)
        }

        // Selecting notes on the stave is turned back on here, after `showAnswerState` turned it
        // off for the previous answer.
        staveView.setNoteSelectionEnabled(true)



        refreshButtonStates()
    }


    // Views
    override fun createExerciseContent(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(LayoutIds.melodicDictation, container, false)
    }

    private fun submitAnswer() {
        logic.submitAnswer()
    }

    private fun setNoteButtonsEnabled(enabled: Boolean) {
        addNoteButton.isEnabled = enabled
        // Delete needs a non-empty melody and a note selected on the stave. The `!!` is only
        // evaluated when `enabled` is true, and that happens only after `selectedNotes` has been
        // set.
        deleteNoteButton.isEnabled = enabled && selectedNotes!!.isNotEmpty() && staveView.selectedNote != null
        upButton.isEnabled = enabled && staveView.selectedNote != null
        downButton.isEnabled = enabled && staveView.selectedNote != null
    }

    private fun replayMelody() {
        logic.playMelody()
    }
}
