/*
 * Exposes the repository's courses as LiveData of list items for the course list screen. The
 * repository comes from the app component created for this application, and each emitted list of
 * domain models is mapped one to one into CourseListItem values.
 */
package course.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.di2.AppComponentFactory
import com.obraria.musiciankit.datalayer.courses.SimpleCourseDomainModel
import com.obraria.musiciankit.pearlets.courses.model.CourseListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CourseListViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = AppComponentFactory.instance.createComponent(application).courseDataSource()

    /**
     * Lazy, so the flow is turned into a single LiveData on first access and every later observer
     * shares it.
     */
    val courses by lazy { createCourseList() }

    private fun createCourseList(): LiveData<List<CourseListItem>> {
        val flow = (repository.observeAllItems() as Flow<List<SimpleCourseDomainModel>>)
            .map { courses ->
                courses.map { courseDomainModel ->
                    CourseListItem(
                        courseDomainModel.id,
                        courseDomainModel.title,
                        courseDomainModel.description,
                        courseDomainModel.progress,
                        courseDomainModel.difficulty
                    )
                }
            }

        return flow.asLiveData()
    }
}
