/*
 * Loads a module's answer records from the statistics DAO, counts correct and incorrect answers
 * per unit, and publishes the units sorted by order through units. reload launches in
 * viewModelScope and runs buildStatistics on the IO dispatcher. postValue hands each new list to
 * the main thread.
 */
package app.stats2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di2.AppComponentFactory
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UnitStatisticsViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = AppComponentFactory.instance.createComponent(application).statisticsDao()
    private val unitsLiveData = MutableLiveData<List<UnitStatistics>>()

    val units: LiveData<List<UnitStatistics>>
        get() = unitsLiveData

    /**
     * The returned Job lets callers wait for or cancel the load, and it is cancelled when the
     * ViewModel is cleared.
     */
    fun reload(moduleId: Int): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            buildStatistics(moduleId)
        }
    }

    private suspend fun buildStatistics(moduleId: Int) {
        // Build unit statistics from question-answer models
        val units = mutableListOf<UnitStatistics>()
        // The map holds the same objects as units, so counts raised through it show up in the
        // list. units keeps the order in which units are first seen until it is sorted.
        val unitsLookup = mutableMapOf<EntityId, UnitStatistics>()
        val stats = repository.listStatisticsByCategory(moduleId, true)

        for (model in stats) {
            if (unitsLookup.containsKey(model.questionUnitId)) {
                val result = unitsLookup[model.questionUnitId]!!
                if (model.isCorrect) {
                    result.correct++
                } else {
                    result.incorrect++
                }
            } else {
                // For example, the records (A correct), (B wrong), (A wrong) give A 1 correct and
                // 1 incorrect, and B 0 correct and 1 incorrect, in two entries.
                val result = UnitStatistics(model.questionUnitId, model.questionUnitName, model.questionUnitOrder)
                if (model.isCorrect) {
                    result.correct++
                } else {
                    result.incorrect++
                }
                units.add(result)
                unitsLookup[model.questionUnitId] = result
            }
        }

        // Sort units by unit order ascending
        if (units.size > 1) {
            // Lists of zero or one unit are published as they are.
            units.sortWith(UnitOrderComparator())
        }

        // Publish unit statistics
        unitsLiveData.postValue(units)
    }

    /**
     * Orders units by ascending order. sortWith is stable, so equal orders keep their first-seen
     * order. A null element throws.
     */
    class UnitOrderComparator : Comparator<UnitStatistics?> {
        override fun compare(unit: UnitStatistics?, otherUnit: UnitStatistics?): Int {
            return compareValues(unit!!.order, otherUnit!!.order)
        }
    }
}
