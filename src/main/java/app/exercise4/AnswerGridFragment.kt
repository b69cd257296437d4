/*
 * Shows a multiple-answer question as a vertical grid of options in a RecyclerView and submits
 * whichever option is tapped. The base exercise fragment drives it through updateExercise. The
 * idle state empties the adapter, and an asked question fills it with the question's answers. An
 * answered state refills it and then locks it, unless the answer was correct in quick mode. The
 * list, grid manager and adapter are lateinit fields set in onViewCreated, so no state can be
 * shown before that runs, and category preferences only change the grid's column count.
 */
package app.exercise4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.answers.MultiAnswerUnit
import app.answers.NamedUnit
import app.allevik.IntegerIds
import app.allevik.LayoutIds
import app.allevik.ViewIds
import app.options.OptionsAdapter
import app.settings.AppPrefs
import app.settings.ui.SettingSections
import com.obraria.musiciankit.exercise.allevik.BaseAlleVikExerciseFragment as BaseExerciseFragment
import com.obraria.musiciankit.exercise.fragments.AbstractExerciseFragment.Companion.newInstance as attachExercise
import com.obraria.musiciankit.exercise.settings.model.CategoryPreferences
import com.obraria.musiciankit.model.ExerciseItem

class AnswerGridFragment : BaseExerciseFragment<QuestionState, ExercisePresenter, NamedUnit, MultiAnswerUnit>() {

    private lateinit var optionsList: RecyclerView
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var optionsAdapter: OptionsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! makes a missing list view fail here instead of at first use.
        optionsList = view.findViewById<RecyclerView>(ViewIds.Z)!!
        val gridColumns = resources.getInteger(IntegerIds.a)
        layoutManager = GridLayoutManager(context, gridColumns, RecyclerView.VERTICAL, false)
        optionsList.layoutManager = layoutManager
        // The click lambda hands the tapped option to the companion handler, which forwards it to
        // submitAnswer.
        optionsAdapter = OptionsAdapter(false) {
            onAnswerSelected(this, it)
        }
        optionsList.adapter = optionsAdapter
        if (itemId == 13) {
            updateVisibility(true, false)
        }
    }

    override fun createExerciseContent(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(LayoutIds.k, container, false)
    }

    override fun clearInstruments() {
        optionsAdapter.clear()
    }

    /**
     * Both flags default to true when unset, so the first integer resource sets the column count
     * unless both stave and instrument display are turned off.
     */
    override fun applyCategoryPreferences(prefs: CategoryPreferences) {
        super.applyCategoryPreferences(prefs)
        val displayNotation = prefs.getPropertyValue(SettingSections.SHOW_STAVE_KEY, true)
        val displayInstrument = prefs.getPropertyValue(SettingSections.SHOW_INSTRUMENT_KEY, true)
        if (displayNotation || displayInstrument) {
            layoutManager.spanCount = resources.getInteger(IntegerIds.a)
        } else {
            layoutManager.spanCount = resources.getInteger(IntegerIds.b)
        }
    }

    /**
     * Each state replaces the adapter's content instead of adding to it, so states can arrive in
     * any order.
     */
    override fun updateExercise(state: QuestionState) {
        when (state) {
            QuestionState.IdleState.INSTANCE -> clearInstruments()
            is QuestionState.QuestionAskedState -> setOptions(state.question)
            is QuestionState.AnsweredState -> showAnsweredState(state)
        }
    }

    override fun onDestroyView() {
        // The adapter field outlives the view, so the list's reference to it is dropped before the
        // view is torn down.
        optionsList.adapter = null
        super.onDestroyView()
    }

    private fun showAnsweredState(state: QuestionState.AnsweredState) {
        optionsAdapter.setOptions(state.question.answers)
        // A correct answer in quick mode returns early and leaves the options unlocked; a wrong
        // answer, or any answer outside quick mode, locks the list.
        if (state.answer2.isCorrect && AppPrefs.GeneralPrefs.isQuickMode(context)) {
            return
        }
        optionsAdapter.setLocked(true)
    }

    private fun setOptions(question: MultiAnswerUnit) {
        optionsAdapter.setOptions(question.answers)
    }

    companion object Factory {
        fun newInstance(exerciseItem: ExerciseItem): AnswerGridFragment {
            return attachExercise(AnswerGridFragment(), exerciseItem)
        }

        private fun onAnswerSelected(fragment: AnswerGridFragment, item: NamedUnit) {
            fragment.submitAnswer(item)
        }
    }
}
