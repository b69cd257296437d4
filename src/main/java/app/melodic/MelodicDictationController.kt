/*
 * Runs one melodic dictation exercise: the learner builds a melody note by note, edits it, and
 * submits it to be compared with the question's melody. `stateData` is the single published state,
 * and every edit ends in `publishState`, which mirrors `notes` and `selectedNote` into the current
 * `AnswerState.QuestionAsked`. `process` starts each question by clearing the melody and asking
 * the new question. `submitAnswer` and `checkAnswer` then move the state to `Answered` and forward
 * the answer to `exercise`. The editing methods act only while the state is `QuestionAsked`, so
 * they do nothing before a question is asked and after an answer is given.
 */
package app.melodic

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.answers.Answer
import app.answers.IndexedStep
import app.allevik.ExerciseSession2
import app.allevik.ExerciseAnswerReporter
import app.allevik.ExerciseSession
import app.livedata.SingleLiveEvent
import app.music.theory.Note
import app.music.theory.NoteSequence
import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.model.ExerciseItem
import midi.player.AlleVikMidiPlayer
import quiz2.ExerciseState

class MelodicDictationController(context: Context,
                                 instrument: AudioInstrument,
                                 exerciseItem: ExerciseItem,
                                 private val exercise: ExerciseSession,
                                 alleVikMidiPlayer: AlleVikMidiPlayer) : ExerciseSession2 {
    /**
     * Starts as `Unanswered`, so `currentQuestionState()` returns null and editing is disabled
     * until `process` has run.
     */
    private val stateData = MutableLiveData(createInitialState(exerciseItem))
    override fun getState(): LiveData<ExerciseState> = stateData

    private fun createInitialState(json: ExerciseItem): ExerciseState {
        return ExerciseState.create(json, AnswerState.Unanswered.INSTANCE)
    }

    /**
     * Refers to one element of `notes` by identity, not by pitch; `indexOfNote` depends on that.
     */
    private var selectedNote: Note? = null
    private val answerReporter = ExerciseAnswerReporter(context, instrument, exerciseItem, alleVikMidiPlayer)
    private val undoManager = SingleLiveEvent<Any?>()

    private val notes: MutableList<Note> = ArrayList<Note>()

    fun addNote() {
        val state = currentQuestionState() ?: return

        // A new note repeats the pitch of the last entered note, or the melody's start note when
        // the list is empty, so the first tap gives the learner a given starting pitch.
        val newNote = if (notes.isNotEmpty()) {
            notes.last().copy()
        } else {
            state.question.melody.start.copy()
        }

        notes.add(newNote!!)
        selectedNote = notes.last()

        publishState()

        playNote(newNote)
    }

    fun addNoteByMidi(midiCode: Int) {
        val state = currentQuestionState() ?: return
        val quiz = state.question ?: return

        // The MIDI key is turned into a note of the question's scale, so the stored note follows
        // the key.
        val newNote = Note.fromMidiInKey(midiCode, quiz.scale)
        notes.add(newNote!!)
        selectedNote = notes.last()

        publishState()

        playNote(newNote)
    }

    override fun setListener(answer: Answer) = checkAnswer(answer as AnswerOption)

    override fun attach(lifecycleOwner: LifecycleOwner) = ExerciseSession2.ExerciseSessionDefaults.bindLifecycle(this, lifecycleOwner)

    override fun clear() = ExerciseSession2.ExerciseSessionDefaults.onStart(this)

    fun checkAnswer(answer: AnswerOption) {
        // Reads the question from whatever `AnswerState` is current; if it holds no question, the
        // answer is dropped.
        val quiz = (stateData.value!!.quizState as AnswerState).question as MelodyQuestion? ?: return

        // The local state becomes `Answered` before `exercise` hears of the answer, so observers
        // see the result first.
        stateData.value = stateData.value?.copy(state = AnswerState.Answered(quiz, answer, false))

        // Forward to exercise
        exercise.submitAnswer(quiz, answer)
    }

    override fun stop() {
        answerReporter.cancelExercise()
    }

    fun deleteNote() {
        val state = currentQuestionState() ?: return

        val selected = this.selectedNote

        if (selected == null || notes.isEmpty()) {
            // Do nothing
        } else {
            val selectedIndex = indexOfNote(selected)

            notes.removeAt(selectedIndex)

            // Selection moves to the note that slid into the freed slot, then to the new last
            // note, then to nothing. Example: deleting B from [A,B,C] selects C; deleting C
            // selects B; deleting A from [A] selects null.
            this.selectedNote = if (notes.size > selectedIndex) {
                notes[selectedIndex]
            } else if (notes.isNotEmpty()) {
                notes.last()
            } else {
                null
            }
        }

        publishState()
    }

    fun selectNote(selectedNote: Note) {
        this.selectedNote = selectedNote
        publishState()
    }

    fun playMelody() {
        answerReporter.reportMelody(NoteSequence(notes))
    }

    fun transposeDown() {
        val state = currentQuestionState() ?: return

        val selected = this.selectedNote

        // Lowering is allowed only while `midiDistance` to the note from `C_NOTE_BUILDER.build(3)`
        // is positive, which bounds how low a note can go.
        val movedDownNote = if (selected != null && selected.midiDistance(Note.C_NOTE_BUILDER.build(3)) > 0) selected else null
        if (movedDownNote != null) {

            val quiz = state.question

            val transposedNote = movedDownNote.previousInKey(quiz.scale)

            val index = indexOfNote(movedDownNote)

            // The note is replaced in place, so its position in the melody stays the same; the new
            // object becomes the selection so later identity lookups find it.
            notes[index] = transposedNote!!

            selectedNote = transposedNote

            publishState()

            playNote(transposedNote)
        }
    }

    fun transposeUp() {
        val state = currentQuestionState() ?: return

        val selected = this.selectedNote

        // Raising is allowed only while `midiDistance` to the note from `F_NOTE_BUILDER.build(6)`
        // is negative, the upper bound that matches `transposeDown`.
        val movedUpNote = if (selected != null && selected.midiDistance(Note.F_NOTE_BUILDER.build(6)) < 0) selected else null

        if (movedUpNote != null) {

            val quiz = state.question

            val transposedNote = movedUpNote.nextInKey(quiz.scale)

            val index = indexOfNote(movedUpNote)

            notes[index] = transposedNote!!

            selectedNote = transposedNote

            publishState()

            playNote(transposedNote)
        }
    }

    override fun process(source: IndexedStep): MelodyQuestion {

        val quiz: MelodyQuestion = source.unit as MelodyQuestion

        // Each new question starts with an empty melody and no selection, so notes from the
        // previous question do not carry over.
        notes.clear()
        selectedNote = null

        // `source.index` is shifted by one, so the first step is stored as index 1.
        stateData.value = stateData.value?.copy(index = source.index + 1,
                size = source.size,
                state = AnswerState.QuestionAsked(quiz, emptyList(), selectedNote))

        answerReporter.reportQuestion(quiz)

        return quiz
    }

    fun submitAnswer() {
        val quiz = (stateData.value!!.quizState as AnswerState).question as MelodyQuestion? ?: return

        val sequenceForSubmission = NoteSequence(notes)

        // Correctness depends only on whether the pitches match the question's melody, as decided
        // by `samePitches`.
        val correctAnswer = quiz.melody.samePitches(sequenceForSubmission)

        checkAnswer(AnswerOption(sequenceForSubmission, correctAnswer))
    }

    private fun indexOfNote(note: Note?): Int {
        // Matching uses `===`, so copies with equal pitches, such as those made by `addNote`, stay
        // distinct; if the note is not found, `notes.size` is returned.
        notes.forEachIndexed { index, item ->
            if (item === note) {
                return index
            }
        }
        return notes.size
    }

    private fun currentQuestionState(): AnswerState.QuestionAsked? {
        return stateData.value?.quizState as? AnswerState.QuestionAsked
    }

    private fun publishState() {
        val state = currentQuestionState() ?: return
        // Hands the current `notes` list and selection to a copy of the asked state; the question
        // itself is unchanged.
        val newTaskState = state.copy(state.question, notes, selectedNote)
        stateData.value = stateData.value?.copy(state = newTaskState)
    }

    private fun playNote(newNote: Note) {
        answerReporter.reportNote(newNote, "melodic_dictation")
    }

    private companion object
}
