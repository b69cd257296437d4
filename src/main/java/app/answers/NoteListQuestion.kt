/*
 * Builds note-list questions whose answers are NoteListUnit options, turning them into playable
 * score data, display panels and an OptionsChoiceTask model. When CategoryNames reports the type
 * as empty, no sized score is made and the question panel shows the correct answer as a single
 * part. Otherwise the panel is drawn multi-part, with an optional hint marker. Answer panels show
 * a correct pick in labelRes, or a wrong pick in descRes followed by a pause and the correct
 * answer in labelRes. Subclasses may override referenceChord, which drives getDuration, and
 * isHighlighted, which goes into every appendNotes call.
 */
package app.answers

import android.content.Context
import app.colorblind.ColorBlindPalette
import app.core.ScoreData
import app.allevik.CategoryNames
import app.exercise.option.ExerciseTask
import app.exercise.option.Option
import app.exercise.option.OptionsChoiceTask
import app.music.theory.Chord2
import app.music.theory.Key
import app.notation.ActivityQuery
import app.settings.AppPrefs
import midi.player.PlaybackEvents

open class NoteListQuestion(
        type: Int, key: Key?, noteListAnswers: List<Answer>, private var withHint: Boolean = false
) : MultiAnswerUnit(type, key, noteListAnswers) {

    private val isEmptyAnswer: Boolean get() = CategoryNames.isEmpty(type)

    /**
     * Defaults to the correct answer's notes, and getDuration reads the tag of this chord.
     */
    protected open val referenceChord: Chord2 get() = (correctAnswer as NoteListUnit).notesList

    protected open val isHighlighted: Boolean get() = false

    override fun buildModel(): ExerciseTask {
        val options = answers.map { answer: Answer ->
            this.toExerciseTaskOption(
                    answer
            )
        }
        return OptionsChoiceTask(settings, options)
    }

    private fun toExerciseTaskOption(answer: Answer): Option {
        val option = answer as NoteListUnit
        return Option(
                option.isCorrect,
                option.entityId, option.name, option.notesList, option.description
        )
    }

    override fun createRenderer(context: Context, answer: Answer, xMargin: Int, yMargin: Int) = buildGraphic(context, answer as NoteListUnit, xMargin, yMargin)

    override fun createSizedRenderer(context: Context, xMargin: Int, yMargin: Int): ScoreData? = if (isEmptyAnswer) {
        null
    } else buildGraphic(context, correctAnswer as NoteListUnit, xMargin, yMargin)

    override fun createPanel(context: Context): ActivityQuery = if (isEmptyAnswer) {
        ActivityQuery().apply { appendOption(context, this, correctAnswer as NoteListUnit, isMultiPart = false, colorRes = defaultCount) }
    } else ActivityQuery().apply {
        appendOption(context, this, correctAnswer as NoteListUnit, isMultiPart = true, colorRes = defaultCount)
        if (withHint) {
            addHintMarker()
        }
    }

    override fun createPanelFor(context: Context, answer: Answer) = buildAnswerState(context, answer as NoteListUnit)

    override fun getDuration(tempo: Int): Long {
        // A reference chord tagged 4 yields no duration; any other tag yields one beat in
        // milliseconds, so tempo 120 gives 60 / 120 * 1000 = 500.
        return if (referenceChord.tag.toInt() == 4) 0 else (60f / tempo * 1000).toLong()
    }

    open fun buildGraphic(context: Context, option: NoteListUnit, xMargin: Int, yMargin: Int): ScoreData {
        // The preference is read on each build, so a changed setting applies to the next score.
        val isLengthenFirstNote = AppPrefs.LengthenNotePrefs.isLengthenFirstNote(context)
        val scoreData = ScoreData(xMargin, yMargin)
        option.notesList.run { PlaybackEvents.addNoteList(scoreData, this, 2, 4, isLengthenFirstNote) }
        return scoreData
    }

    open fun buildAnswerState(context: Context, option: NoteListUnit): ActivityQuery {
        val colorBlindPalette = ColorBlindPalette(context)
        val isCorrect: Boolean = option.isCorrect
        return ActivityQuery().apply {
            addSpacer(); appendOption(context, this, option, isMultiPart = false, colorRes = if (isCorrect) colorBlindPalette.labelRes else colorBlindPalette.descRes)
            if (!isCorrect) {
                addSpacer(); addPause(); addSpacer()
                appendOption(context, this, correctAnswer as NoteListUnit, isMultiPart = false, colorRes = colorBlindPalette.labelRes)
            }
            // The hint marker always comes last, after the correct answer when the pick was wrong.
            if (withHint) {
                addHintMarker()
            }
        }
    }

    /**
     * The first argument is always 1. The list's first note is passed on its own, followed by its
     * tag, the color, isHighlighted and then all of its notes as varargs.
     */
    protected fun appendOption(context: Context, state: ActivityQuery, option: NoteListUnit, isMultiPart: Boolean, colorRes: Int) {
        val color = context.resources.getColor(colorRes)
        state.appendNotes(
                1,
                isMultiPart,
                option.notesList.first(),
                option.notesList.tag,
                color,
                isHighlighted,
                *option.notesList.notes
        )
    }
}
