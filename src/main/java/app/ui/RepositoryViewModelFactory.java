/*
 * ViewModelProvider factory that passes a stored flag and InstrumentRepository into each
 * InstrumentPickerViewModel it builds.
 */
package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.instrument.InstrumentRepository;

import com.obraria.musiciankit.pearlets.samples.InstrumentPickerViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class RepositoryViewModelFactory implements ViewModelProvider.Factory {
    private final boolean enabled;
    private final InstrumentRepository repository;

    public RepositoryViewModelFactory(boolean enabled, InstrumentRepository instrumentRepository) {
        Intrinsics.checkNotNullParameter(instrumentRepository, "repository");
        this.enabled = enabled;
        this.repository = instrumentRepository;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // modelClass is checked for null but otherwise ignored. Every request gets a new
        // InstrumentPickerViewModel, and the unchecked cast fails with ClassCastException where
        // the result is used as another type.
        return (T) new InstrumentPickerViewModel(this.enabled, this.repository);
    }
}
