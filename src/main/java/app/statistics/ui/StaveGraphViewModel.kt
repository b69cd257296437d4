package app.statistics.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.di2.AppComponentFactory
import app.stats.period.StatPeriod
import com.obraria.musiciankit.pearlets.common.statistics.GraphData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import music.staff.NotePlacement
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The stave trainer's answers of the chosen period as one graph point per day (written for
 * StatisticsFragment2, whose view model is absent): base counts the wrong answers, span the right
 * ones, and entries holds the day's NotePlacement rows for the details list.
 */
class StaveGraphViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = AppComponentFactory.instance.createComponent(getApplication()).statisticsRepository()

    private val period = MutableStateFlow(StatPeriod.WEEK)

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

    private fun buildGraphData(days: Int, list: List<Pair<Long, NotePlacement>>): GraphData {
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val calendar = Calendar.getInstance()
        val pointsByDay = LinkedHashMap<String, GraphData.DataPoint>()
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
        graph.points = pointsByDay.values.sortedBy { it.date }
        return graph
    }
}
