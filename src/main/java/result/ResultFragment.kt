/*
 * Displays an exercise's results as a themed RecyclerView list. newInstance stores the results
 * model and score as parcelable arguments, and the lazy properties read them back. The view model
 * factory passes both to ResultViewModel on the first access of viewModel, which happens in
 * onViewCreated. There the adapter is created and receives every list that the results LiveData
 * emits while the view exists.
 */
package result

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.assessment.LayoutIds
import app.scorescreen.CalculatedScore
import app.scorescreen.ExerciseResultsModel
import app.theme.R
import com.obraria.musiciankit.pearlets.exercise_list.SectionHeaderDecoration

class ResultFragment : Fragment() {

    /**
     * Because the value is read on first use, the arguments must already be set, as newInstance
     * does; a missing bundle or key throws.
     */
    private val model: ExerciseResultsModel by lazy { readModelArgument() }
    private val score: CalculatedScore by lazy { readScoreArgument() }

    private val viewModel: ResultViewModel by viewModels {
        createViewModelFactory()
    }

    private lateinit var adapter: ResultAdapter

    private fun readModelArgument(): ExerciseResultsModel {
        return requireArguments().getParcelable(ARG_MODEL)!!
    }

    private fun readScoreArgument(): CalculatedScore {
        return requireArguments().getParcelable(ARG_SCORE)!!
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val application = requireActivity().application
        return ResultViewModel.Factory(application, model, score)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup view.
        val recyclerView = view as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(SectionHeaderDecoration(requireActivity(), false))
        // Create adapter
        adapter = ResultAdapter()
        recyclerView.adapter = adapter
        // Expose data to view
        viewModel.results.observe(viewLifecycleOwner, adapter::setModels)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflation goes through a cloned inflater whose context carries the CustomTab style, so
        // the list picks up that theme without changing the activity's theme.
        return inflater.cloneInContext(ContextThemeWrapper(requireActivity(), R.style.CustomTab)).inflate(LayoutIds.resultList, container, false)
    }

    companion object Factory {

        private const val ARG_MODEL = "key-model"
        private const val ARG_SCORE = "key-score"

        fun newInstance(model: ExerciseResultsModel, score: CalculatedScore): ResultFragment {
            val fragment = ResultFragment()

            val bundle = Bundle()
            bundle.putParcelable(ARG_MODEL, model)
            bundle.putParcelable(ARG_SCORE, score)
            fragment.arguments = bundle

            return fragment
        }

    }

}
