/*
 * A Fragment whose whole view is a RecyclerView built in code. onViewCreated attaches an adapter,
 * pushes every unit list the view model publishes into it, and asks the view model to load the
 * category read from the arguments. newInstance stores that category under "category".
 */
package com.obraria.musiciankit.ui.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stats2.UnitStatisticsAdapter
import app.stats2.UnitStatisticsViewModel

/**
 * One category's tab of the statistics screen (StatisticsActivity): each unit asked in the category, in the units'
 * order, with its right and wrong answers.
 */
class StatisticsFragment : Fragment() {

    private val viewModel: UnitStatisticsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = UnitStatisticsAdapter()
        (view as RecyclerView).adapter = adapter
        // Observing with viewLifecycleOwner ties the observer to this view's life, so a recreated
        // view does not leave a stale observer on the fragment-scoped view model.
        viewModel.units.observe(viewLifecycleOwner) { adapter.setUnitStatistics(it) }
        // requireArguments throws when the fragment was built without arguments; with a bundle
        // lacking "category", getInt yields 0.
        viewModel.reload(requireArguments().getInt("category"))
    }

    companion object {
        @JvmStatic
        fun newInstance(category: Int) = StatisticsFragment().apply { arguments = Bundle().apply { putInt("category", category) } }
    }
}
