/*
 * Converts the scale-exercise progress flow into LiveData once, in the constructor, and returns
 * that same LiveData on every getScaleState call.
 */
package rallefen;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

import app.di2.AppComponentFactory;
import app.training.ExerciseType;

/**
 * Exposes the state of the scale exercises as LiveData.
 */
public final class SettingsViewModel extends AndroidViewModel {
    private final LiveData scaleState;

    public SettingsViewModel(Application application) {
        super(application);

        // Creates a new app component from the application for each view model.
        scaleState = FlowLiveDataConversions.asLiveData(
                AppComponentFactory.instance.createComponent(application).localDataSource().observeProgress(ExerciseType.SCALE));
    }

    public final LiveData getScaleState() {
        return scaleState;
    }
}
