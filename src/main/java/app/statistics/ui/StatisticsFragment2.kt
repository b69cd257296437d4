package app.statistics.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.R as CommonR
import app.databinding.stavetrainers.StatisticsGraphBinding
import app.stats.period.StatPeriod
import app.stavetrainers.R
import com.obraria.musiciankit.pearlets.common.statistics.GraphData

class StatisticsFragment2 : Fragment() {

    private val viewModel by viewModels<StaveGraphViewModel>()

    private lateinit var binding: StatisticsGraphBinding

    private lateinit var graphData: GraphData

    private lateinit var detailsAdapter: SimpleAdapter

    private var period: StatPeriod = StatPeriod.WEEK

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_statistics,
            container, false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.graph.setGraphSelectionListener { updateDetails(it) }

        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        detailsAdapter = SimpleAdapter()
        binding.recyclerView.adapter = detailsAdapter

        setHasOptionsMenu(true)

        // graphData is only set here, so updateDetails depends on this observer having delivered
        // data first.
        viewModel.graphData.observe(viewLifecycleOwner) { data ->
            graphData = data
            binding.graph.setGraphData(data)
        }
    }

    /**
     * Only the menu item for the other period is shown, so the menu acts as a toggle between week
     * and month.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (period == StatPeriod.MONTH) {
            menu.findItem(R.id.menu_month).isVisible = false
            menu.findItem(R.id.menu_week).isVisible = true
        }
        if (period == StatPeriod.WEEK) {
            menu.findItem(R.id.menu_month).isVisible = true
            menu.findItem(R.id.menu_week).isVisible = false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.statistics, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_month) {
            setPeriod(StatPeriod.MONTH)
            return true
        } else if (item.itemId == R.id.menu_week) {
            setPeriod(StatPeriod.WEEK)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setPeriod(period: StatPeriod) {
        this.period = period
        viewModel.setPeriod(period)
        // Invalidating the menu makes onPrepareOptionsMenu run again with the new period, which
        // swaps the visible item.
        activity?.invalidateOptionsMenu()
    }

    private fun updateDetails(index: Int) {
        // The index comes from the graph's selection listener and is used directly as a position
        // in graphData.points.
        val point = graphData.points[index] as GraphData.DataPoint
        detailsAdapter.setItems(point.entries)

        if (point.entries.isEmpty()) {
            // An empty point shows the no-data text in place of an empty list.
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.setText(CommonR.string.no_data)
        } else {
            binding.titleText.visibility = View.GONE
        }
    }
}
