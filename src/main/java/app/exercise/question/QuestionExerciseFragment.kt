/*
 * Rhythm-writing screen: after the layout is inflated, onViewCreated binds the stave, the row of
 * unit buttons and the result text, and sends Delete and Check clicks to the presenter (logic).
 * Each state from the presenter reaches onStateUpdated. While a question is asked, it keeps one
 * button per answer unit, clears the result and draws the user's bars. Once the question is
 * answered, repeat is disabled, the verdict is shown and the stave shows the answer's
 * incorrectBars. The lateinit views must be bound in onViewCreated before the first state update
 * arrives.
 */
package app.exercise.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.answers.RhythmAnswer
import app.answers.RhythmUnitWithBars
import app.hash.Bar
import choicelist.Choice
import com.obraria.musiciankit.R
import com.obraria.musiciankit.exercise.fragments.AbstractExerciseFragment
import com.obraria.musiciankit.exercise.views.rhythm.RhythmicStave
import com.obraria.musiciankit.model.ExerciseItem
import quiz2.ExerciseAction
import quiz2.ExerciseState

/**
 * Rhythm writing (exercise id 7): the question's rhythm is played, the user writes it with one
 * button per unit, Delete takes the last one back and Check judges the bars.
 */
class QuestionExerciseFragment : AbstractExerciseFragment<QuestionState, QuestionPresenter, RhythmAnswer, RhythmUnitWithBars>() {

    private lateinit var stave: RhythmicStave
    private lateinit var unitButtons: LinearLayout
    private lateinit var resultText: TextView
    /**
     * The question whose buttons are on screen, compared by identity in showUnits.
     */
    private var shownQuestion: RhythmUnitWithBars? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.question_exercise, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stave = view.findViewById<RhythmicStave>(R.id.valueStave)!!
        unitButtons = view.findViewById<LinearLayout>(R.id.unitButtons)!!
        resultText = view.findViewById<TextView>(R.id.exerciseSubtitle)!!
        view.findViewById<View>(R.id.removeUnitButton)!!.setOnClickListener { logic.resetBars() }
        view.findViewById<View>(R.id.checkAnswerButton)!!.setOnClickListener { logic.checkAnswer() }
    }

    override fun onStateUpdated(state: ExerciseState) {
        // Any other quiz state leaves the views unchanged.
        when (val taskState = state.quizState) {
            is QuestionState.QuestionAsked -> {
                enableRepeat()
                showUnits(taskState.question)
                resultText.text = null
                // A null userBars (nothing written yet) clears the stave.
                setBars(taskState.userBars ?: emptyList<Bar>())
            }
            is QuestionState.Answered -> {
                disableRepeat()
                resultText.setText(if (taskState.answer.isCorrect) R.string.correct else R.string.wrongAnswer)
                setBars(taskState.answer.incorrectBars)
            }
            else -> {}
        }
    }

    // One button per answer unit of the question; rebuilt only when a new question arrives.
    private fun showUnits(question: RhythmUnitWithBars) {
        // Identity, not equality: repeated updates carrying the same question object keep the
        // buttons, while a new object rebuilds them even if it is equal.
        if (shownQuestion === question) return
        shownQuestion = question
        unitButtons.removeAllViews()
        for (item in question.units) {
            // Every unit must be a Choice; any other type throws ClassCastException here.
            val choice = item as Choice
            val button = Button(requireContext())
            button.text = choice.note.title
            // The listener captures this unit's note, so each button adds its own note to the
            // bars.
            button.setOnClickListener { logic.addBar(choice.note, false) }
            unitButtons.addView(button)
        }
    }

    private fun setBars(bars: List<*>) {
        // Every element must be a Bar; the list is spread into the stave's vararg, and an empty
        // list draws no bars.
        stave.setBars(*bars.map { it as Bar }.toTypedArray())
    }

    override fun onContinue() = host.handleUserInput(ExerciseAction.Next)

    override fun onRepeat() = host.handleUserInput(ExerciseAction.Skip)

    companion object {
        fun newInstance(exerciseItem: ExerciseItem): QuestionExerciseFragment {
            return AbstractExerciseFragment.newInstance(QuestionExerciseFragment(), exerciseItem)
        }
    }
}
