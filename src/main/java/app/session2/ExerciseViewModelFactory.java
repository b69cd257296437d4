/*
 * Builds an ExerciseViewModel for any requested class; each create call makes a fresh
 * SessionRepository from the stored application, so two created view models get different
 * repository objects.
 */
package app.session2;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ExerciseViewModelFactory implements ViewModelProvider.Factory {

  public ExerciseViewModelFactory(Application application) {
    this.application = application;
  }

  private final Application application;

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    SessionRepository repository = new SessionRepository(application);
    return  (T) new ExerciseViewModel(repository);
  }
}
