package app.session2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.fretboard3.FretboardInstrumentConfig
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.views.instrument.FretboardActivityMap
import kotlinx.coroutines.launch

/**
 * View model of the fretboard trainer settings screen (built by [ExerciseViewModelFactory]): the
 * selected instrument's configuration, and saving the edited activity map.
 */
class ExerciseViewModel(private val repository: SessionRepository) : ViewModel() {

  val configuration: LiveData<FretboardInstrumentConfig> = repository.observeSessions().asLiveData()

  fun saveActivityMap(id: EntityId, map: FretboardActivityMap) {
    viewModelScope.launch { repository.saveFretboard(id, map) }
  }
}
