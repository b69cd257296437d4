/*
 * Builds DashboardViewModel instances from an application and two data sources captured once in
 * the constructor, so every view model it creates shares those same three objects.
 */
package app.dashboard;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import courses.CourseDataSource;

import app.dailyentry.PelleRelRepository;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardRepositoryViewModelFactory implements ViewModelProvider.Factory {
  private final Application application;

  private final PelleRelRepository pelleRelRepository;

  private final CourseDataSource courseRepository;

  public DashboardRepositoryViewModelFactory(Application application,
      PelleRelRepository pelleRelRepository, CourseDataSource courseRepository) {
    Intrinsics.checkNotNullParameter(application, "application");
    Intrinsics.checkNotNullParameter(pelleRelRepository, "pelleRelRepository");
    Intrinsics.checkNotNullParameter(courseRepository, "courseRepository");
    this.application = application;
    this.pelleRelRepository = pelleRelRepository;
    this.courseRepository = courseRepository;
  }

  @Override
  public <T extends ViewModel>T create(Class<T> modelClass) {
    // modelClass is only null-checked; a new DashboardViewModel is always returned and the cast to
    // T is unchecked, so callers must ask for DashboardViewModel or a supertype, or the mismatch
    // surfaces where the result is used.
    Intrinsics.checkNotNullParameter(modelClass, "modelClass");
    return (T)(new DashboardViewModel(this.application, this.pelleRelRepository, this.courseRepository));
  }
}
