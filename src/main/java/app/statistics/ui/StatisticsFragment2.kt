/*
 * Shows the stave trainer's answers as a per-day graph over a week or a month, with a list of the
 * tapped day's answers below it. The fragment keeps its own copy of the period for the menu and
 * for saved state, and forwards each change to StaveGraphViewModel. The view model restarts its
 * repository query and emits new GraphData, which the fragment both stores and hands to the graph
 * view. A graph selection reads that stored graphData, so a selection before the first emission
 * would fail on the uninitialised property.
 */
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
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.di2.AppComponentFactory
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import music.staff.NotePlacement
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class StatisticsFragment2 : Fragment() {

    /**
     * Scoped to this fragment, so the same view model and its period survive a rotation.
     */
    private val viewModel by viewModels<StaveGraphViewModel>()

    private lateinit var binding: StatisticsGraphBinding

    private lateinit var graphData: GraphData

    private lateinit var detailsAdapter: SimpleAdapter

    /**
     * Starts at WEEK to match the view model's initial period.
     */
    private var period: StatPeriod = StatPeriod.WEEK

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_stave_trainer_statistics,
            container, false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener passes an index into graphData.points.
        binding.graph.setGraphSelectionListener { updateDetails(it) }

        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        detailsAdapter = SimpleAdapter()
        binding.recyclerView.adapter = detailsAdapter

        // Without this call the fragment's options menu callbacks are not invoked.
        setHasOptionsMenu(true)
        // The view model outlives a rotation; the chosen period is restored to match it.
        if (savedInstanceState?.getBoolean("period_month") == true) setPeriod(StatPeriod.MONTH)

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, and a
        // new view gets the latest value again.
        viewModel.graphData.observe(viewLifecycleOwner) { data ->
            graphData = data
            binding.graph.setGraphData(data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A boolean is enough because only WEEK and MONTH are handled, and it is read back under
        // the same key in onViewCreated.
        outState.putBoolean("period_month", period == StatPeriod.MONTH)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Only the item for the other period is shown; in WEEK the month item is visible and the
        // week item is hidden.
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

    /**
     * The local copy is updated before the menu is invalidated so that onPrepareOptionsMenu sees
     * the new period.
     */
    private fun setPeriod(period: StatPeriod) {
        this.period = period
        viewModel.setPeriod(period)
        activity?.invalidateOptionsMenu()
    }

    private fun updateDetails(index: Int) {
        // The index must lie within points, which holds days + 1 entries, for example 8 for a week
        // of 7 days.
        val point = graphData.points[index] as GraphData.DataPoint
        detailsAdapter.setItems(point.entries)

        // An empty day shows the no-data text instead of the now empty list.
        if (point.entries.isEmpty()) {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.setText(CommonR.string.no_data)
        } else {
            binding.titleText.visibility = View.GONE
        }
    }
}

/**
 * The stave trainer's answers of the chosen period as one graph point per day (the view model
 * of StatisticsFragment2): base counts the wrong answers, span the right
 * ones, and entries holds the day's NotePlacement rows for the details list.
 */
class StaveGraphViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = AppComponentFactory.instance.createComponent(getApplication()).statisticsRepository()

    /**
     * Each new value restarts the query below.
     */
    private val period = MutableStateFlow(StatPeriod.WEEK)

    /**
     * flatMapLatest cancels the query for the old period. The start time is now minus period.days
     * days at the current time of day, and asLiveData collects only while observed.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val graphData: LiveData<GraphData> = period
        .flatMapLatest { period ->
            val since = Calendar.getInstance().also { it.add(Calendar.DATE, -period.days) }.timeInMillis
            repository.observeTimedNotesAt(since).map { buildGraphData(period.days, it) }
        }
        .asLiveData()

    fun setPeriod(period: StatPeriod) {
        this.period.value = period
    }

    /**
     * Creates days + 1 points, from today back to today minus days, keyed by their local
     * dd-MM-yyyy string. Each answer is then added to the point whose key matches its timestamp's
     * date.
     */
    private fun buildGraphData(days: Int, list: List<Pair<Long, NotePlacement>>): GraphData {
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val calendar = Calendar.getInstance()
        val pointsByDay = LinkedHashMap<String, GraphData.DataPoint>()
        // The range is inclusive, so days = 7 yields 8 keys.
        for (i in 0..days) {
            val point = GraphData.DataPoint()
            point.date = calendar.timeInMillis
            pointsByDay[dateFormat.format(calendar.time)] = point
            calendar.add(Calendar.DATE, -1)
        }
        for ((timestamp, note) in list) {
            // Answers whose day has no point are left out.
            val point = pointsByDay[dateFormat.format(Date(timestamp))] ?: continue
            if (note.isSelected) point.span++ else point.base++
            point.entries.add(note)
        }
        val graph = GraphData()
        // Points were inserted newest first, so sorting by date puts the oldest day first.
        graph.points = pointsByDay.values.sortedBy { it.date }
        return graph
    }
}
