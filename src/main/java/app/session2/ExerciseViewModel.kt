package app.session2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.views.instrument.FretboardActivityMap
import kotlinx.coroutines.launch

/**
 * The fretboard trainer's settings screen: the selected instrument's fretboard configuration, and
 * saving which cells of its board are active. Built by ExerciseViewModelFactory.
 */
class ExerciseViewModel(private val repository: SessionRepository) : ViewModel() {

  val configuration = repository.observeSessions().asLiveData()

  fun saveActivityMap(id: EntityId, map: FretboardActivityMap) {
    viewModelScope.launch {
      repository.saveFretboard(id, map)
    }
  }
}
