/*
 * Shows clef statistics in a vertical list: onCreateView inflates the layout through data binding,
 * and onViewCreated, which runs after it, wires a RecyclerView to an ExerciseAdapter fed by the
 * view model's stats.
 */
package app.statistics.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.stavetrainers.StatisticsBinding

class StatisticsFragment : Fragment() {

    private lateinit var binding: StatisticsBinding
    private val viewModel: StatisticsViewModel by viewModels()
    private lateinit var adapter: ExerciseAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        this.adapter = ExerciseAdapter()

        recyclerView.adapter = adapter
        // Observing with viewLifecycleOwner ends delivery when the view is destroyed, so a
        // recreated view registers a fresh observer without the old one still firing.
        viewModel.stats.observe(viewLifecycleOwner) { adapter.setModel(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_clef_knowledge, container, false)

        return binding.root
    }
}
