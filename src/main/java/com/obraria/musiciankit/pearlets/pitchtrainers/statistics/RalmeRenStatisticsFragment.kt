/*
 * Shows trainer statistics for a period as a graph, plus a list driven by the graph's selection,
 * with an options menu that switches between week and month. The fragment holds the chosen period,
 * saves it across recreation as a boolean, and sends it to the view model when the view is created
 * and on each menu choice. The view model's two LiveData streams then update the graph and the
 * list. The view model is built by a factory that reads the navigation argument type.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.binding3.StatisticsScreenBinding
import app.stats.period.StatPeriod
import resources.StringResIds
import app.statistics.RalmeRenStatisticsFragmentArgs
import app.statistics.StatisticsAdapter
import app.domain.TrainerStatisticsModel
import ui.MenuResIds
import app.permission.ViewResIds
import app.toolbar.setupToolbar

class RalmeRenStatisticsFragment : Fragment() {

    private val args by navArgs<RalmeRenStatisticsFragmentArgs>()
    /**
     * The factory runs on first access, which is the setPeriod call in onViewCreated, so the
     * activity and navigation arguments exist by then.
     */
    private val viewModel by viewModels<RalmeRenStatisticsViewModel>(factoryProducer = { createViewModelFactory(this) })
    private val adapter = StatisticsAdapter()
    /**
     * Only MONTH is saved, so any other value comes back as WEEK after recreation.
     */
    private var period = StatPeriod.WEEK
    private var binding: StatisticsScreenBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or a false flag keeps WEEK. For example, rotating while in month view
        // saves true, so the period is restored as MONTH.
        if (savedInstanceState?.getBoolean(KEY_PERIOD_MONTH) == true) {
            period = StatPeriod.MONTH
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_PERIOD_MONTH, period === StatPeriod.MONTH)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here means the later binding!! accesses assume they run between
        // onCreateView and onDestroyView. The observers use viewLifecycleOwner for this reason.
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StatisticsScreenBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding!!.toolbar
        setupToolbar(toolbar)
        setHasOptionsMenu(true)
        // The graph's selected id goes to setSelectedItemCount, which feeds the selectedStatistics
        // stream observed below.
        binding!!.statisticsGraph.setGraphSelectionListener { periodId ->
            viewModel.setSelectedItemCount(periodId)
        }

        binding!!.recyclerView.adapter = adapter
        // The stored period is sent again on every view creation, so a restored month choice
        // reaches the view model.
        viewModel.setPeriod(period)
        viewModel.statistics.observe(viewLifecycleOwner) { statistics ->
            binding!!.statisticsGraph.setGraphData(statistics)
        }
        viewModel.selectedStatistics.observe(viewLifecycleOwner) { list ->
            onListModelsChanged(list)
        }
    }

    private fun onListModelsChanged(models: List<TrainerStatisticsModel>) {
        adapter.submitList(models)
        // An empty list shows the emptyStatistics text in titleView. A non-empty list hides it
        // with GONE.
        if (models.isEmpty()) {
            binding!!.titleView.visibility = View.VISIBLE
            binding!!.titleView.setText(StringResIds.emptyStatistics)
        } else {
            binding!!.titleView.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuResIds.statisticsPeriod, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == ViewResIds.showMonth) {
            setPeriod(StatPeriod.MONTH)
            true
        } else if (item.itemId == ViewResIds.showWeek) {
            setPeriod(StatPeriod.WEEK)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setPeriod(period: StatPeriod) {
        this.period = period
        viewModel.setPeriod(period)
        // Invalidating the menu triggers onPrepareOptionsMenu, which swaps which period item is
        // visible.
        activity?.invalidateOptionsMenu()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // In month view only showWeek is shown, and in week view only showMonth is shown.
        if (period === StatPeriod.MONTH) {
            menu.findItem(ViewResIds.showMonth).isVisible = false
            menu.findItem(ViewResIds.showWeek).isVisible = true
        }
        if (period === StatPeriod.WEEK) {
            menu.findItem(ViewResIds.showMonth).isVisible = true
            menu.findItem(ViewResIds.showWeek).isVisible = false
        }
    }

    companion object {
        private const val KEY_PERIOD_MONTH = "period_month"

        /**
         * requireActivity throws if the fragment is not attached.
         */
        private fun createViewModelFactory(fragment: RalmeRenStatisticsFragment): ViewModelProvider.Factory {
            val application = fragment.requireActivity().application
            val type = fragment.args.type
            return RalmeRenStatisticsViewModel.RalmeRenStatisticsViewModelFactory(application, type)
        }
    }
}
