/*
 * Exposes the stored presets as LiveData by converting the repository's observePresets flow once,
 * when the view model is built, so every observer reads the same LiveData for the view model's
 * lifetime.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

import app.di2.AppComponentFactory;

public final class PresetsViewModel extends AndroidViewModel {

    private final LiveData presetsLiveData;

    public PresetsViewModel(Application application) {
        super(application);
        presetsLiveData = FlowLiveDataConversions.asLiveData(AppComponentFactory.instance.createComponent(application).presetRepository().observePresets());
    }

    public final LiveData getPresetsLiveData() {
        return presetsLiveData;
    }
}
