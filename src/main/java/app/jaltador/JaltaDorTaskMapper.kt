/*
 * Turns a stored TaskAttempt back into a playable QuestionBase by switching on its integer
 * category. Each branch casts the attempt's task to the concrete task class that category expects
 * and copies its fields into the matching question class. Two private extension functions turn
 * each Option into a list entry: NoteListUnit for option-choice questions and RenriTiaUnit2 for
 * the category 13 chord question. The mapper keeps no state, so the result depends only on the
 * argument. A task whose class does not match its category fails the cast with ClassCastException,
 * and an unlisted category throws IllegalStateException.
 */
package app.jaltador

import app.answers.ChordQuestion
import app.answers.RenriTiaUnit2
import app.answers.NoteListQuestion
import app.answers.NoteListUnit
import app.answers.PairQuestion
import app.answers.QuestionBase
import app.answers.RhythmBarsUnit
import app.answers.RhythmUnitWithBars
import app.allevik.singing.NotesQuestion
import app.exercise.option.RenriTiaTask
import app.exercise.option.IntervalSingingTask
import app.exercise.option.MelodicDictationTask
import app.exercise.option.NoteSequenceSingingTask
import app.exercise.option.Option
import app.exercise.option.OptionsChoiceTask
import app.exercise.option.RhythmClappingTask
import app.exercise.option.RhythmWritingTask
import app.exercise.option.TaskAttempt
import app.melodic.MelodyQuestion
import app.hash.Bar
import app.music.theory.Chord2
import app.music.theory.Progression
import com.obraria.musiciankit.exercise.allevik.intervalsinging.IntervalSingingQuestion
import com.obraria.musiciankit.exercise.views.rhythm.RhythmBarsState

class JaltaDorTaskMapper {

    // Rebuilds the question for a stored task, depending on its exercise category.
    fun createJaltaDorTask(jaltaDorTask: TaskAttempt): QuestionBase = when (jaltaDorTask.category) {

        // Reads options[0] and options[1], so fewer than two options throws
        // IndexOutOfBoundsException. The reversed flag comes from last(), which is options[1] when
        // exactly two options exist. With options [A wrong, B correct], reversed is true.
        0 -> {
            val twoOptionChoiceTask = jaltaDorTask.task as OptionsChoiceTask
            PairQuestion(
                    first = twoOptionChoiceTask.options[0].toOptionsChoiceItem(),
                    second = twoOptionChoiceTask.options[1].toOptionsChoiceItem(),
                    reversed = twoOptionChoiceTask.options.last().correct
            )
        }
        // These seven categories share one question class, and the category is passed on as its
        // type. The hint is enabled only for 2 and 11, so category 11 gives withHint true and 12
        // gives false.
        1, 2, 3, 4, 10, 11, 12 -> {
            val optionsChoiceTask = jaltaDorTask.task as OptionsChoiceTask
            NoteListQuestion(
                    type = jaltaDorTask.category,
                    key = optionsChoiceTask.tonality,
                    noteListAnswers = optionsChoiceTask.options.map { option -> option.toOptionsChoiceItem() },
                    withHint = jaltaDorTask.category == 2 || jaltaDorTask.category == 11
            )
        }
        5 -> {
            val intervalSingingTask = jaltaDorTask.task as IntervalSingingTask
            IntervalSingingQuestion(
                    intervalSingingTask.intervalName,
                    intervalSingingTask.interval,
                    intervalSingingTask.tonality,
                    intervalSingingTask.intervalUnitId,
                    intervalSingingTask.intervalByte
            )
        }
        // The tempo value is passed twice: as the unit's tempo and as the state's noteValue. The
        // count-in is switched off.
        6 -> {
            val rhythmClappingTask = jaltaDorTask.task as RhythmClappingTask
            RhythmBarsUnit(
                    jaltaDorTask.category,
                    rhythmClappingTask.signature,
                    rhythmClappingTask.tempo,
                    rhythmClappingTask.bars,
                    RhythmBarsState(
                            bars = rhythmClappingTask.bars as List<Bar>,
                            noteValue = rhythmClappingTask.tempo,
                            countIn = false
                    )
            )
        }
        // Builds exactly the same object as category 6, apart from the category value passed
        // first.
        9 -> {
            val rhythmClappingTask = jaltaDorTask.task as RhythmClappingTask
            RhythmBarsUnit(
                    jaltaDorTask.category,
                    rhythmClappingTask.signature,
                    rhythmClappingTask.tempo,
                    rhythmClappingTask.bars,
                    RhythmBarsState(
                            bars = rhythmClappingTask.bars as List<Bar>,
                            noteValue = rhythmClappingTask.tempo,
                            countIn = false
                    )
            )
        }
        // Passes the signature, rests, tempo, units and bars straight through by position, so
        // their order must match the RhythmUnitWithBars constructor.
        7 -> {
            val rhythmWritingTask = jaltaDorTask.task as RhythmWritingTask
            RhythmUnitWithBars(
                    jaltaDorTask.category,
                    rhythmWritingTask.signature,
                    rhythmWritingTask.rests,
                    rhythmWritingTask.tempo,
                    rhythmWritingTask.units,
                    rhythmWritingTask.bars
            )
        }
        8 -> {
            val melodicDictationTask = jaltaDorTask.task as MelodicDictationTask
            MelodyQuestion(
                    melodicDictationTask.melody,
                    melodicDictationTask.scale,
                    melodicDictationTask.tonality,
                    melodicDictationTask.prefixType
            )
        }
        // Whether the key is shown comes from the task's isShowTonality flag. Each option must
        // hold a Progression (see toRenriTiaItem).
        13 -> {
            val renriTiaTask = jaltaDorTask.task as RenriTiaTask
            ChordQuestion(
                    withHint = renriTiaTask.isShowTonality,
                    key = renriTiaTask.tonality,
                    answers = renriTiaTask.options.map { it.toRenriTiaItem() }
            )

        }
        // Both categories share one question class, and the category is passed last so the
        // question can tell them apart.
        14,15 -> {
            val noteSequenceSingingTask = jaltaDorTask.task as NoteSequenceSingingTask
            NotesQuestion(
                    noteSequenceSingingTask.notesList,
                    noteSequenceSingingTask.questionUnitId,
                    noteSequenceSingingTask.isEvaluateOctave,
                    noteSequenceSingingTask.thresholdPrecision,
                    jaltaDorTask.category
            )
        }
        else -> throw IllegalStateException("Unknown category.")
    }

    /**
     * The correct flag becomes enabled and hiddenName becomes description. An optionInstance that
     * is not a Chord2 throws ClassCastException.
     */
    private fun Option.toOptionsChoiceItem(): NoteListUnit = NoteListUnit(
            unitId = optionDefinitionId,
            enabled = correct,
            notesList = optionInstance as Chord2,
            name = name,
            description = hiddenName
    )

    /**
     * Arguments are positional: id, name, progression and correct flag. An optionInstance that is
     * not a Progression throws ClassCastException.
     */
    private fun Option.toRenriTiaItem(): RenriTiaUnit2 = RenriTiaUnit2(
            optionDefinitionId,
            name,
            optionInstance as Progression,
            correct
    )
}
