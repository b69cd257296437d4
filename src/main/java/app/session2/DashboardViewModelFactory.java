/*
 * Creates an AnswerViewModel for any requested class, with a new SessionRepository built from the
 * stored application on each create call.
 */
package app.session2;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class DashboardViewModelFactory implements ViewModelProvider.Factory {

  public DashboardViewModelFactory(Application application) {
    this.application = application;
  }

  private final Application application;

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    return  (T) new AnswerViewModel(application, new SessionRepository(application));
  }
}
