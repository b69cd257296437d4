package app.chords2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.course.model.CourseUnitDto
import app.di2.AppComponentFactory
import app.training.ExerciseType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ChordViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = AppComponentFactory.instance.createComponent(application).localDataSource()

    /**
     * Units have no hidden flag (no such column in unit), so every unit is kept. Each unit becomes a ChordSet built from its title,
     * label and data bytes, and asLiveData collects only while observed.
     */
    private val chordsState = (repository.observeProgress(ExerciseType.CHORD) as Flow<List<CourseUnitDto>>)
            .map { it.map { ChordSet(it.title, it.subtitle, it.unitDataBytes) } }
            .asLiveData()

    fun getChords(): LiveData<List<ChordSet>> {
        return chordsState
    }

}
