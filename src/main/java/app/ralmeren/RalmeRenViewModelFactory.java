/*
 * Supplies RalmeRenViewModel instances to the ViewModelProvider, building their players, pitch
 * detector and quick-mode flag from the stored instrument, config and application.
 */
package app.ralmeren;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di2.AppComponentFactory;
import app.domain.AppConfig;
import statistics.PitchDetector;
import app.settings.AppPrefs;

import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument;
import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.RalmeRenViewModel;

import midi.player.AlleVikMidiPlayer;
import midi.player.SoundPlayer;

public final class RalmeRenViewModelFactory implements ViewModelProvider.Factory {

    private final Instrument instrument;
    private final AppConfig config;
    private final Application application;

    public RalmeRenViewModelFactory(
            Instrument instrument,
            AppConfig config,
            Application context
    ) {
        Intrinsics.checkNotNullParameter(instrument, "instrument");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(context, "context");

        this.instrument = instrument;
        this.config = config;
        this.application = context;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");

        Instrument instrument = this.instrument;
        QuestionFactory presenter = new QuestionFactory(this.application);
        AppConfig config = this.config;
        AlleVikMidiPlayer midiPlayer = new AlleVikMidiPlayer(this.application);
        SoundPlayer soundPlayer = new SoundPlayer();
        soundPlayer.bind(this.application);
        PitchDetector pitchDetector = new PitchDetector(
                AppComponentFactory.instance.createComponent(this.application).getRepositoryProvider().statisticsRepository()
        );
        boolean quickMode = AppPrefs.GeneralPrefs.isQuickMode(this.application);
        return (T) new RalmeRenViewModel(instrument, presenter, config, midiPlayer, soundPlayer, pitchDetector, quickMode);
    }
}
