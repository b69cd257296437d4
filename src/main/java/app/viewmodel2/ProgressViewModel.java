/*
 * View model that builds one AlleVikMidiPlayer from the application when created and releases it
 * in onCleared. The player therefore lives as long as the view model.
 */
package app.viewmodel2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import midi.player.AlleVikMidiPlayer;

public final class ProgressViewModel extends AndroidViewModel {
    private final AlleVikMidiPlayer repository;

    public ProgressViewModel(Application application) {
        super(application);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
        this.repository = new AlleVikMidiPlayer(application);
    }

    @Override
    protected void onCleared() {
        // Runs when the view model is discarded; after this, the player returned by getRepository
        // has been released.
        this.repository.release();
    }

    /**
     * Every caller gets the same player instance. Releasing it is left to onCleared.
     */
    public final AlleVikMidiPlayer getRepository() {
        return this.repository;
    }
}
