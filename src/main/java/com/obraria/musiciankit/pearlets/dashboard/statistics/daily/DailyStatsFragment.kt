/*
 * Shows daily statistics as a graph above a paged list of days, backed by a view model built by an
 * injected factory. onAttach injects the factory before the view model is first read.
 * onViewCreated wires the toolbar, recycler and insets, then feeds graph data to the graph, paging
 * data to the adapter, and adapter load states to two progress bars. Tapping a filled day
 * navigates to a day overview with that day's timestamp. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.obraria.musiciankit.pearlets.dashboard.statistics.daily

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Fade
import com.obraria.musiciankit.pearlets.common.statistics.GraphData as StatisticsGraphData
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity
import com.google.android.material.transition.MaterialSharedAxis
import dailystats.DailyStatisticsAdapter
import dailystats.DailyStatisticsViewModel as DailyStatsViewModel
import dailystats.DailyStatsViewModelFactory
import app.insets.InsetsPaddingApplier
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.lifecycle.LiveDataKt.observeNonNull
import app.stats.week.StatEntry
import app.toolbar.ToolbarNavigator.setupToolbar
import app.binding2.StatisticsBinding

class DailyStatsFragment : Fragment() {

    /**
     * Must be set before viewModel is first read, or the lazy view model creation fails on the
     * uninitialized property.
     */
    lateinit var factory: DailyStatsViewModelFactory

    private val viewModel: DailyStatsViewModel by viewModels { factory }

    /**
     * Created with the fragment rather than the view, so it outlives view recreation; each row
     * click is routed to handleDayClick.
     */
    private val adapter = DailyStatisticsAdapter {
        handleDayClick(it)
    }

    private var _binding: StatisticsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: StatisticsBinding
        get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity() as DashboardActivity).dashboardComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
        sharedElementEnterTransition = Fade()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = StatisticsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.toolbar
        setupToolbar(this, toolbar, true, null, null, null)

        val recycler = binding.recyclerView
        recycler.adapter = adapter
        recycler.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        InsetsPaddingApplier.instance.applyInsets(recycler) { v: View, windowInsets: WindowInsetsCompat, original: InsetsPaddingApplier.InitialPadding ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Adds the system bar inset to the stored original padding rather than the current
            // one, so repeated inset dispatches don't pile up: a 48px bar over 16px original gives
            // 64px.
            val bottomPadding = insets.bottom + original.bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottomPadding)
        }
        val graphView = binding.graph
        InsetsPaddingApplier.instance.applyInsets(graphView) { v: View, windowInsets: WindowInsetsCompat, _: InsetsPaddingApplier.InitialPadding ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
            // Left padding becomes the display cutout's left inset alone, ignoring the original,
            // so it is 0 when there is no cutout on that side.
            v.setPadding(insets.left, v.paddingTop, v.paddingRight, v.paddingBottom)
        }
        observeNonNull(viewLifecycleOwner, viewModel.pagingFlow) { onGraphDataLoaded(it as StatisticsGraphData) }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a still-running submitData when a newer paging snapshot
            // arrives.
            viewModel.uiFlow.collectLatest {
                adapter.submitData(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so hidden views aren't
            // updated.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                adapter.loadStateFlow.collect {
                    // Appending pages shows the secondary bar, while a full refresh shows the main
                    // one.
                    binding.secondProgressBar.isVisible = it.source.append is LoadState.Loading
                    binding.progressBar.isVisible = it.source.refresh is LoadState.Loading
                }
            }
        }
    }

    private fun onGraphDataLoaded(graphData: StatisticsGraphData) {
        binding.graph.setGraphData(graphData)
        // The graph is shown read-only, drawing only correct entries.
        binding.graph.setDrawOnlyCorrect(true)
        binding.graph.setDisableInteractions(true)
    }

    private fun handleDayClick(day: StatEntry.StatDay) {
        // Days with no data are ignored, so tapping them does nothing.
        if (day.filled) {
            findNavController().navigate(
                DayOverviewRoute.create(
                    date = day.timestamp,
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object
}
