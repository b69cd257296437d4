/*
 * Builds a chord exercise question whose answers are RenriTiaUnit2 options, turning each option's
 * steps and voices into score data for playback and into ActivityQuery panels for display.
 * createPanel shows only the bass note of the correct answer's first step. createPanelFor draws
 * the picked option and, when that pick is wrong, a pause and then the correct answer. buildModel
 * maps every answer to an Option and wraps them in a RenriTiaTask with withHint and settings. When
 * withHint is true, both panel builders attach the session of the correct answer's first step as a
 * hint.
 */
package app.answers

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import app.colorblind.ColorBlindPalette
import app.core.ScoreData
import app.exercise.option.RenriTiaTask
import app.exercise.option.ExerciseTask
import app.exercise.option.Option
import app.music.theory.Chord
import app.music.theory.Key
import app.notation.ActivityQuery
import midi.player.PlaybackEvents

/**
 * Type is fixed at 13. Every answer must be a RenriTiaUnit2, or the casts below throw
 * ClassCastException.
 */
class ChordQuestion(private val withHint: Boolean, key: Key?, answers: List<Answer>) : MultiAnswerUnit(13, key, answers) {

    override fun createRenderer(context: Context, answer: Answer, xMargin: Int, yMargin: Int) =
            buildGraphic(context, answer as RenriTiaUnit2, xMargin, yMargin)

    override fun createSizedRenderer(context: Context, xMargin: Int, yMargin: Int) =
            buildGraphic(context, correctAnswer as RenriTiaUnit2, xMargin, yMargin)

    override fun createPanel(context: Context): ActivityQuery {
        val answer = correctAnswer as RenriTiaUnit2
        val renriTia = answer.renriTia
        // Reads the first step directly, so the correct answer needs at least one step.
        val bassNote = renriTia.steps[0].meter.first()

        val state = ActivityQuery()
        // The question panel uses the shared defaultCount color resource from QuestionBase.
        val color = ResourcesCompat.getColor(context.resources, defaultCount, null)
        // the bass note alone, also given as the only note
        state.appendChord(2, false, bassNote, 1, color, bassNote)
        if (withHint) {
            state.setSessionHint(renriTia.steps[0].session)
        }
        return state
    }

    override fun createPanelFor(context: Context, answer: Answer) =
            buildAnswerState(context, answer as RenriTiaUnit2)

    /**
     * Returns zero for every tempo, so this question reports no playback length.
     */
    override fun getDuration(tempo: Int): Long = 0

    override fun buildModel(): ExerciseTask {
        val options = answers.map { answer: Answer ->
            this.toExerciseTaskOption(
                    answer
            )
        }
        return RenriTiaTask(withHint, settings, options)
    }

    private fun toExerciseTaskOption(answer: Answer): Option {
        val option = answer as RenriTiaUnit2
        return Option(
                option.isCorrect,
                option.entityId, option.name, option.renriTia
        )
    }

    /**
     * Appends the chords of every voice of every step, in step order, to one ScoreData built with
     * the given margins.
     */
    fun buildGraphic(context: Context, option: RenriTiaUnit2, xMargin: Int, yMargin: Int): ScoreData {
        val scoreData = ScoreData(xMargin, yMargin)
        for (step in option.renriTia.steps) {
            for (voice in step.voices) {
                PlaybackEvents.addChord(scoreData, voice.chord, 2, 4)
            }
        }
        return scoreData
    }

    /**
     * A correct pick is drawn once in labelRes. A wrong pick is drawn in descRes, followed by a
     * pause, a spacer and the correct answer in labelRes, so the user's choice comes before the
     * right one.
     */
    fun buildAnswerState(context: Context, option: RenriTiaUnit2): ActivityQuery {
        val colorBlindPalette = ColorBlindPalette(context)
        val state = ActivityQuery()
        val isCorrect: Boolean = option.isCorrect
        if (isCorrect) {
            drawOption(context, state, option, colorBlindPalette.labelRes)
        } else {
            drawOption(context, state, option, colorBlindPalette.descRes)
            state.addPause()
            state.addSpacer()
            drawOption(context, state, correctAnswer as RenriTiaUnit2, colorBlindPalette.labelRes)
        }
        if (withHint) {
            // The hint always comes from the correct answer, never from the picked one.
            state.setSessionHint((correctAnswer as RenriTiaUnit2).renriTia.steps[0].session)
        }
        return state
    }

    companion object {

        /**
         * Draws the chords in step and voice order, adding a spacer after every chord, the last
         * one included.
         */
        private fun drawOption(context: Context, state: ActivityQuery, option: RenriTiaUnit2, colorRes: Int) {
            for (step in option.renriTia.steps) {
                for (voice in step.voices) {
                    drawChord(context, state, voice.chord, colorRes)
                    state.addSpacer()
                }
            }
        }

        private fun drawChord(context: Context, state: ActivityQuery, chord: Chord, colorRes: Int) {
            val color = ResourcesCompat.getColor(context.resources, colorRes, null)
            val voiceCount = chord.tag
            // A chord whose tag is 4 gets figure 2, and any other tag gets 4; for example, tag 3
            // gives figure 4.
            val figure = if (voiceCount.toInt() == 4) 2 else 4
            val bassNote = chord.first()
            val voiceLeading = chord.notes
            // The first note is passed as its own argument, and all of the chord's notes follow as
            // varargs.
            state.appendChord(figure.toByte(), false, bassNote, voiceCount, color, *voiceLeading)
        }
    }
}
