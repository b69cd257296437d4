/*
 * Turns trainer statistics records into day-by-day graph data for a chosen period and exposes it
 * as LiveData, along with the records of one selected day. Changing the period restarts the
 * repository query through flatMapLatest. The result is shared with replay 1, so the graph and the
 * selection both read the same latest GraphData. The factory builds the view model with a
 * repository taken from the app component.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.statistics

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.obraria.musiciankit.model.RalmeRenStatisticsType
import com.obraria.musiciankit.pearlets.common.statistics.GraphData
import app.di2.AppComponentFactory
import app.domain.TrainerStatisticsModel
import app.domain.TrainerStatisticsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import app.stats.period.StatPeriod
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class RalmeRenStatisticsViewModel(
    private val statisticsTracker: TrainerStatisticsRepository,
    private val type: RalmeRenStatisticsType): ViewModel() {

    /**
     * Stays null until the first selection, and filterNotNull keeps selectedStatistics silent
     * until then.
     */
    private val selectedItemCount = MutableStateFlow<Int?>(null)
    private val selectedPeriod = MutableStateFlow(StatPeriod.WEEK)

    /**
     * Eagerly starts collecting at construction, so the WEEK query runs at once; replay 1 hands
     * late collectors the latest graph.
     */
    private val statisticsFlow = selectedPeriod.flatMapLatest { period ->
        flow {
            createPeriodStatisticsFlow(period)
                .collect { emit(it) }
        }
    }.shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)

    val statistics = statisticsFlow

        .asLiveData()

    val selectedStatistics = selectedItemCount
        .filterNotNull()
        .flatMapLatest {
            // An index past the end of points gives null, which mapNotNull drops, so nothing is
            // emitted.
            statisticsFlow.mapNotNull { graphData -> graphData.points.getOrNull(it)?.entries as List<TrainerStatisticsModel>? }
        }
        .asLiveData()

    fun setSelectedItemCount(count: Int) {
        selectedItemCount.value = count
    }

    fun setPeriod(period: StatPeriod) {
        selectedPeriod.value = period
    }

    private fun createPeriodStatisticsFlow(period: StatPeriod): Flow<GraphData> {
        val calendar = Calendar.getInstance().apply {
            // The start time is now minus period.days days, keeping the current time of day.
            add(Calendar.DATE, -period.days)
        }

        val timestamp = calendar.timeInMillis

        // TYPE_SINGING reads statistics records; every other type reads sessions.
        return when (type) {
            RalmeRenStatisticsType.TYPE_SINGING -> flow {
                emitAll(statisticsTracker.observeStatisticsSince(timestamp)
                    .map {
                        buildGraphPoints(period.days, it)
                    })
            }
            else -> flow {
                emitAll(statisticsTracker.observeSessionsSince(timestamp)
                    .map {
                        buildGraphPoints(period.days, it)
                    })
            }
        }.flowOn(Dispatchers.IO)
    }

    private fun buildGraphPoints(days: Int, list: List<TrainerStatisticsModel>): GraphData {
        val calendar = Calendar.getInstance()
        val dateFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

        val graph = GraphData()

        // Generate date points
        for (i in 0..days) {
            // The loop runs days + 1 times, from today back to days ago; for example, days = 7
            // gives 8 points.
            val dateTime = calendar.time
            val date = dateFormat.format(dateTime)

            val dailySummaryDataPoint = GraphData.DataPoint()
            dailySummaryDataPoint.date = dateTime.time

            // Keys are dd-MM-yyyy strings, so each calendar day maps to one point.
            graph.graphPointsMap[date] = dailySummaryDataPoint

            calendar.add(Calendar.DATE, -1)
        }

        for (item in list) {
            val timestamp = item.timestamp
            val isCorrect = item.isCorrect
            val date = dateFormat.format(Date(timestamp))
            // Records dated outside the generated days have no key and are skipped.
            if (graph.graphPointsMap.containsKey(date)) {
                // Correct records count into span and incorrect ones into base, and each record is
                // also kept in entries for selectedStatistics.
                if (isCorrect) {
                    graph.graphPointsMap[date]!!.span++
                } else {
                    graph.graphPointsMap[date]!!.base++
                }

                graph.graphPointsMap[date]!!.entries.add(item)
            }
        }

        val points = ArrayList(graph.graphPointsMap.values)
        // Points are ordered by each point's sortKey, and these indices are what
        // setSelectedItemCount refers to.
        points.sortWith(compareBy { it.sortKey() })

        graph.points = points

        return graph
    }

    class RalmeRenStatisticsViewModelFactory(
        private val context: Application,
        private val type: RalmeRenStatisticsType
    ): ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not checked, and the cast assumes this view model was requested.
            return RalmeRenStatisticsViewModel(
                AppComponentFactory.instance.createComponent(context).repositoryProvider.statisticsRepository(),
                type
            ) as T
        }
    }
}
