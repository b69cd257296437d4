/*
 * Holds one LiveData, converted once in the constructor from the repository's observeSummaries
 * flow, so each getGoalState call returns that same instance and all observers share it.
 */
package app.session2;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

public final class GoalsViewModel extends ViewModel {

  public GoalsViewModel(SessionRepository loader) {
    this.loader = loader;

    // Expose the repository's summaries flow as LiveData
    this.goalState = FlowLiveDataConversions.asLiveData(loader.observeSummaries());
  }

  private final SessionRepository loader;

  private final LiveData goalState;

  public final LiveData getGoalState() {
    return goalState;
  }
}
