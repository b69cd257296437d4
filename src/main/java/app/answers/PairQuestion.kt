/*
 * Question over exactly two NoteListUnit answers that plays them one after the other with a break
 * in between and shows them separated by a pause. getEntityId2 returns the id of whichever answer
 * is not the correct one. On a wrong pick, reversed sets the order: the correct answer first and
 * then the pick, or the pick first and then the correct answer. Highlighting is always on, and the
 * duration is taken from the first answer's notes.
 */
package app.answers

import android.content.Context
import app.colorblind.ColorBlindPalette
import app.core.ScoreData
import app.music.theory.Chord2
import app.notation.ActivityQuery
import app.settings.AppPrefs
import com.obraria.musiciankit.model.EntityId
import midi.player.PlaybackEvents

class PairQuestion(first: NoteListUnit, second: NoteListUnit, private val reversed: Boolean) : NoteListQuestion(0, null, listOf(first, second)), EntityIdHolder {

    override fun getEntityId2(): EntityId {
            val first = (answers[0] as NoteListUnit).entityId
            val second = (answers[1] as NoteListUnit).entityId
            // For example, with answers A and B where A is correct, B's id is returned; if B is
            // correct, A's id is returned.
            return if ((correctAnswer as NoteListUnit).entityId == first) second else first
    }

    override val referenceChord: Chord2 get() = (answers[0] as NoteListUnit).notesList

    override val isHighlighted: Boolean get() = true

    override fun createSizedRenderer(context: Context, xMargin: Int, yMargin: Int): ScoreData {
        val scoreData = ScoreData(xMargin, yMargin)
        val isLengthenFirstNote = AppPrefs.LengthenNotePrefs.isLengthenFirstNote(context)
        PlaybackEvents.addNoteList(scoreData, (answers[0] as NoteListUnit).notesList, 2, 4, isLengthenFirstNote)
        // The break keeps the two note lists apart in playback.
        PlaybackEvents.addBreak(scoreData, 2)
        PlaybackEvents.addNoteList(scoreData, (answers[1] as NoteListUnit).notesList, 2, 4, isLengthenFirstNote)
        return scoreData
    }

    override fun createPanel(context: Context): ActivityQuery {
        val state = ActivityQuery()
        // A spacer and a pause go only between answers, never after the last one.
        for (i in answers.indices) {
            val option = answers[i] as NoteListUnit
            appendOption(context, state, option, isMultiPart = true, colorRes = defaultCount)
            if (i < answers.size - 1) {
                state.addSpacer()
                state.addPause()
            }
        }
        return state
    }

    override fun createPanelFor(context: Context, answer: Answer) = buildAnswerState(context, answer as NoteListUnit)

    /**
     * Unlike the base version, this adds no hint marker, and on a wrong pick the order follows
     * reversed.
     */
    override fun buildAnswerState(context: Context, option: NoteListUnit): ActivityQuery {
        val state = ActivityQuery()
        val colorBlindPalette = ColorBlindPalette(context)
        state.addSpacer()
        if (option.isCorrect) {
            appendOption(context, state, option, isMultiPart = false, colorRes = colorBlindPalette.labelRes)
        } else {
            if (reversed) {
                appendOption(context, state, correctAnswer as NoteListUnit, isMultiPart = false, colorRes = colorBlindPalette.labelRes)
                addGap(state)
                appendOption(context, state, option, isMultiPart = false, colorRes = colorBlindPalette.descRes)
            } else {
                appendOption(context, state, option, isMultiPart = false, colorRes = colorBlindPalette.descRes)
                addGap(state)
                appendOption(context, state, correctAnswer as NoteListUnit, isMultiPart = false, colorRes = colorBlindPalette.labelRes)
            }
        }
        return state
    }

    companion object {
        /**
         * Inserts spacer, pause, spacer, the same gap the base class puts before the correct
         * answer.
         */
        private fun addGap(state: ActivityQuery) = with(state) {
            addSpacer()
            addPause()
            addSpacer()
        }
    }
}
