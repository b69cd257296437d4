/*
 * Lets a ViewModelProvider build a CourseChaptersViewModel with constructor arguments, passing in
 * the course id and Application kept from construction.
 */
package app.chapters;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.pearlets.courses.chapters.CourseChaptersViewModel;

public final class CourseChaptersViewModelFactory implements ViewModelProvider.Factory {
    private final EntityId courseId;
    private final Application application;

    public CourseChaptersViewModelFactory(EntityId courseId, Application application) {
        this.courseId = courseId;
        this.application = application;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The requested class is not checked, so this factory must only be asked for
        // CourseChaptersViewModel.
        return (T) new CourseChaptersViewModel(courseId, application);
    }
}
