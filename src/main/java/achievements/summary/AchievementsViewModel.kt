/*
 * Exposes the summary list as LiveData. Loading starts once, when the view model is created, and
 * runs in viewModelScope, so it is cancelled when the view model is cleared.
 */
package achievements.summary

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AchievementsViewModel(application: Application) : AndroidViewModel(application) {

    private val summary = MutableLiveData<List<AchievementSummary>>()

    private val repository = AchievementsRepository(application)

    init {
        viewModelScope.launch {
            // Observers get no list until this assignment. Setting value needs the main thread,
            // which viewModelScope's dispatcher provides.
            summary.value = repository.loadSummaries()
        }
    }

    fun getSummary(): LiveData<List<AchievementSummary>> {
        return summary
    }
}
