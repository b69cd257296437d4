/*
 * Supplies ViewModels for the fretboard editor by passing four shared dependencies into a new
 * TuningViewModel on each create call. Two different InstrumentRepository types are involved: the
 * imported one from app.instrument2 and one from app.instrument. The app.instrument type is
 * written out in full so the two names do not clash.
 */
package app.fretboard;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.instrument2.InstrumentRepository;

import midi.player.AlleVikMidiPlayer;

public final class FretboardEditorViewModelFactory implements ViewModelProvider.Factory {
    private final FretboardNameGenerator fretboardNameGenerator;
    private final app.instrument.InstrumentRepository perfectEarInstrumentRepository;
    private final AlleVikMidiPlayer player;
    private final InstrumentRepository repository;

    @Override
    public ViewModel create(Class modelClass) {
        // The requested class is only null-checked, and the result is a TuningViewModel whatever
        // class is asked for.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return new TuningViewModel(this.repository, this.fretboardNameGenerator, this.perfectEarInstrumentRepository, this.player);
    }

    public FretboardEditorViewModelFactory(InstrumentRepository repository, FretboardNameGenerator fretboardNameGenerator, app.instrument.InstrumentRepository perfectEarInstrumentRepository, AlleVikMidiPlayer player) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(fretboardNameGenerator, "fretboardNameGenerator");
        Intrinsics.checkNotNullParameter(perfectEarInstrumentRepository, "perfectEarInstrumentRepository");
        Intrinsics.checkNotNullParameter(player, "player");
        this.repository = repository;
        this.fretboardNameGenerator = fretboardNameGenerator;
        this.perfectEarInstrumentRepository = perfectEarInstrumentRepository;
        this.player = player;
    }
}
