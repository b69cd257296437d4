/*
 * Builds the singing trainer's view model from an Instrument, the AppConfig and the Application.
 * Each create call constructs new collaborators: a QuestionFactory, an AlleVikMidiPlayer, a bound
 * SoundPlayer, and a PitchDetector backed by the statistics repository of the app component.
 */
package ralmeren.ui2;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di2.AppComponentFactory;
import app.domain.AppConfig;
import app.ralmeren.QuestionFactory;

import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument;
import com.obraria.musiciankit.pearlets.pitchtrainers.singing.SingingTrainerViewModel;

import kotlin.jvm.internal.Intrinsics;

import midi.player.AlleVikMidiPlayer;
import midi.player.SoundPlayer;

import statistics.PitchDetector;

public final class SingingViewModelFactory implements ViewModelProvider.Factory {
    private final Application context;
    private final AppConfig config;
    private final Instrument instrument;

    public SingingViewModelFactory(Instrument instrument, AppConfig config, Application context) {
        Intrinsics.checkNotNullParameter(instrument, "instrument");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(context, "context");
        this.instrument = instrument;
        this.config = config;
        this.context = context;
    }

    @Override
    public ViewModel create(Class modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Application application = this.context;
        Instrument instrument = this.instrument;
        Application appContext = application;
        QuestionFactory questionFactory = new QuestionFactory(appContext);
        AlleVikMidiPlayer midiPlayer = new AlleVikMidiPlayer(application);
        SoundPlayer soundPlayer = new SoundPlayer();
        // bind is called with the application before the player is handed to the view model, so
        // the view model receives it already bound.
        soundPlayer.bind(application);
        // The app component is requested from AppComponentFactory.instance on every create call,
        // and only its statistics repository is used here.
        return new SingingTrainerViewModel(application, instrument, questionFactory, this.config, midiPlayer, soundPlayer, new PitchDetector(AppComponentFactory.instance.createComponent(appContext).getRepositoryProvider().statisticsRepository()));
    }
}
