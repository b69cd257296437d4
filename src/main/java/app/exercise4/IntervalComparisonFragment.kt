/*
 * Presents a two-option question on two buttons, each carrying its answer in its tag, and reveals
 * which one is correct after answering. onViewCreated captures the buttons' default text colors
 * and background tint, builds a fixed tint from the color-blind palette for the correct button,
 * and starts with both buttons disabled. An idle state resets and disables the buttons, and an
 * asked question resets, enables and retags them. An answered state retags them too and then,
 * unless the answer was correct in quick mode, writes both answer names onto the buttons and tints
 * the correct one. A tap submits the tagged answer, while a long press passes it to the
 * presenter's onNoteListAnswer.
 */
package app.exercise4

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.ViewCompat
import app.answers.MultiAnswerUnit
import app.answers.NamedUnit
import app.answers.NoteListUnit
import app.attrs.AttrIds
import app.colorblind.ColorBlindPalette
import app.allevik.LayoutIds
import app.allevik.ViewIds
import app.settings.AppPrefs
import app.styles.StyleIds
import app.theme.colors.ThemeColors
import com.obraria.musiciankit.exercise.allevik.BaseAlleVikExerciseFragment as BaseExerciseFragment
import com.obraria.musiciankit.exercise.fragments.AbstractExerciseFragment.Companion.newInstance as attachExercise
import com.obraria.musiciankit.model.ExerciseItem

class IntervalComparisonFragment : BaseExerciseFragment<QuestionState, ExercisePresenter, NamedUnit, MultiAnswerUnit>() {

    private lateinit var firstButton: Button
    private lateinit var secondButton: Button
    /**
     * Text color for the button holding the wrong answer once revealed; it stays 0 until
     * onViewCreated sets it.
     */
    private var highlightTextColor: Int = 0
    private lateinit var defaultColorList: ColorStateList
    private lateinit var defaultBackgroundTintList: ColorStateList
    private lateinit var correctBackgroundTintList: ColorStateList

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firstButton = view.findViewById<Button>(ViewIds.i)!!
        secondButton = view.findViewById<Button>(ViewIds.m)!!

        val themeColorBlind = ColorBlindPalette(requireContext())
        // The first button's text colors serve as the default for both buttons and are read before
        // anything recolors it.
        defaultColorList = firstButton.textColors
        defaultBackgroundTintList = ThemeColors.resolveColorStateList(requireActivity(), AttrIds.buttonBackgroundTint)!!
        // One empty state set matches every state, so this tint looks the same whether the button
        // is pressed, enabled or disabled.
        correctBackgroundTintList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(themeColorBlind.labelText))
        highlightTextColor = themeColorBlind.descText

        // The buttons stay disabled until a question arrives and resetButtons(true) enables them.
        disableButtons()

        // Both buttons share one listener pair; the clicked view's tag tells which answer was
        // picked.
        val onClickListener = View.OnClickListener {
            onAnswerClick(this, it)
        }
        val onLongClickListener = View.OnLongClickListener {
            onAnswerLongClick(this, it)
        }

        firstButton.setOnClickListener(onClickListener)
        secondButton.setOnClickListener(onClickListener)
        firstButton.setOnLongClickListener(onLongClickListener)
        secondButton.setOnLongClickListener(onLongClickListener)
    }

    override fun createExerciseContent(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(LayoutIds.h, container, false)
    }

    /**
     * Both buttons go back to default text, colors and tint and end up disabled.
     */
    override fun clearInstruments() {
        super.clearInstruments()
        resetButtons(false)
    }

    override fun updateExercise(state: QuestionState) {
        when (state) {
            QuestionState.IdleState.INSTANCE -> clearInstruments()
            is QuestionState.QuestionAskedState -> showQuestionState(state.question)
            is QuestionState.AnsweredState -> showAnsweredState(state)
        }
    }

    private fun showAnsweredState(state: QuestionState.AnsweredState) {
        setupQuestion(state.question)
        // In quick mode a correct answer skips the reveal, so the buttons stay reset and enabled.
        if (state.answer.isCorrect() && AppPrefs.GeneralPrefs.isQuickMode(context)) {
            return
        }
        showAnswer()
    }

    private fun showQuestionState(question: MultiAnswerUnit) {
        setupQuestion(question)
    }

    /**
     * Resetting first clears the names and colors of any earlier reveal before the new tags go in.
     */
    private fun setupQuestion(question: MultiAnswerUnit) {
        resetButtons(true)
        val answers = question.answers
        // Any answer count other than two throws here, after the reset but before either tag is
        // set.
        if (answers.size != 2) {
            throw IllegalStateException("Interval comparison must have only 2 options.")
        }
        // Tags keep the answers in order; showAnswer and both click handlers cast them back to
        // NoteListUnit, so an answer of another type fails there with ClassCastException.
        firstButton.tag = answers[0]
        secondButton.tag = answers[1]
        afterQuestionSet()
    }

    private fun disableButtons() {
        firstButton.isEnabled = false
        secondButton.isEnabled = false
    }

    private fun resetButtons(enabled: Boolean) {
        firstButton.setText(StyleIds.titleTextStyle)
        secondButton.setText(StyleIds.labelTextStyle)
        firstButton.setTextColor(defaultColorList)
        ViewCompat.setBackgroundTintList(firstButton, defaultBackgroundTintList)
        secondButton.setTextColor(defaultColorList)
        ViewCompat.setBackgroundTintList(secondButton, defaultBackgroundTintList)
        firstButton.isEnabled = enabled
        secondButton.isEnabled = enabled
    }

    private fun showAnswer() {

        // Until the swap below, these names only mean the first and second tag.
        var correctAnswer = firstButton.tag as NoteListUnit
        var wrongAnswer = secondButton.tag as NoteListUnit

        // The button holding the correct answer gets the highlight, the other one the plain color
        val button1 = if (correctAnswer.isCorrect) firstButton else secondButton
        val button2 = if (!correctAnswer.isCorrect) firstButton else secondButton

        // When the first tag is not marked correct, the two swap: with tags [A wrong, B correct],
        // button1 is secondButton and shows B, and button2 is firstButton and shows A.
        if (!correctAnswer.isCorrect) {
            val tmp = correctAnswer
            correctAnswer = wrongAnswer
            wrongAnswer = tmp
        }

        // The correct button gets white text over the palette tint, while the other keeps its
        // default tint and only changes its text color.
        button1.setTextColor(Color.WHITE)
        button1.text = correctAnswer.name
        ViewCompat.setBackgroundTintList(button1, correctBackgroundTintList)
        button2.setTextColor(highlightTextColor)
        button2.text = wrongAnswer.name
    }

    private fun afterQuestionSet() {

    }

    companion object Factory {
        fun newInstance(exerciseItem: ExerciseItem): IntervalComparisonFragment {
            return attachExercise(IntervalComparisonFragment(), exerciseItem)
        }

        private fun onAnswerClick(fragment: IntervalComparisonFragment, view: View) {
            // The cast fails with ClassCastException if a button is clicked before setupQuestion
            // has set its tag.
            val answer = view.tag as NoteListUnit
            fragment.submitAnswer(answer)
        }

        private fun onAnswerLongClick(fragment: IntervalComparisonFragment, view: View): Boolean {
            // The cast throws if the fragment's logic is not an ExercisePresenter.
            val presenter = fragment.logic as ExercisePresenter
            presenter.onNoteListAnswer(view.tag as NoteListUnit)
            // Returning true consumes the long press, so the click listener does not also submit
            // the answer.
            return true
        }
    }
}
