/*
 * View model that owns a ProgressionRepository built from the application and exposes that
 * repository's progression data for a given id as LiveData.
 */
package app.miredor;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.FlowLiveDataConversions;

import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.pearlets.custom.miredor.ProgressionRepository;

public final class MireDorViewModel extends AndroidViewModel {
  private final ProgressionRepository repository;

  public MireDorViewModel(Application application) {
    super(application);
    this.repository = new ProgressionRepository(application);
  }

  /**
   * Each call wraps a new repository flow, and asLiveData collects it only while the result is
   * observed.
   */
  public final LiveData getProgressionId(EntityId id) {
    return FlowLiveDataConversions.asLiveData(this.repository.loadProgressionUnit(id));
  }
}
