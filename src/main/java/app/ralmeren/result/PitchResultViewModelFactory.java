/*
 * Builds PitchResultViewModel instances for a ViewModelProvider from a PitchResultModel and an
 * Application held since construction. create returns a PitchResultViewModel whatever class is
 * requested. The null checks in the constructor and in create throw straight away on a null
 * argument.
 */
package app.ralmeren.result;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.obraria.musiciankit.pearlets.pitchtrainers.result.HighScoreStore;
import com.obraria.musiciankit.pearlets.pitchtrainers.result.PitchResultModel;
import com.obraria.musiciankit.pearlets.pitchtrainers.result.PitchResultViewModel;

public final class PitchResultViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;
    private final PitchResultModel model;

    public PitchResultViewModelFactory(Application application, PitchResultModel model) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(model, "model");
        this.application = application;
        this.model = model;
    }

    @Override
    public ViewModel create(Class modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Each call makes a fresh HighScoreStore from the Application, while the same model
        // instance goes to every ViewModel this factory creates.
        return new PitchResultViewModel(model, new HighScoreStore(application));
    }
}
