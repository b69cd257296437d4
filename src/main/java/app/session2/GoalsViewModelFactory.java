/*
 * Builds a GoalsViewModel for any requested class, giving each one a new SessionRepository made
 * from the stored application; modelClass is not read.
 */
package app.session2;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class GoalsViewModelFactory implements ViewModelProvider.Factory {

  public GoalsViewModelFactory(Application application) {
    this.application = application;
  }

  private final Application application;

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    SessionRepository repository = new SessionRepository(application);
    return  (T) new GoalsViewModel(repository);
  }
}
