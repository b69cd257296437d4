/*
 * Tracks which HomeSection the GarraTor screen shows, persists it as an ordinal in Preferences and
 * restores it when constructed. getModeContent returns the matching LiveData from the wrapped
 * app.home.GarraTorViewModel. prepareDialog and clearMode use a per-mode flag in preferences to
 * decide what dialogData holds. Setting the mode through setCurrentMode keeps the saved index and
 * the in-memory mode in step.
 */
package app.garrator;

import kotlin.jvm.internal.Intrinsics;

import app.home.HomeSection;
import app.home.HomeTileSize;
import app.resourceids.StyleIds;
import app.settings.Preferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class GarraTorViewModel extends ViewModel {
    private final app.home.GarraTorViewModel garraTorData;
    private final MutableLiveData dialogData;
    private HomeSection currentMode;
    private final Preferences preferences;

    public GarraTorViewModel(app.home.GarraTorViewModel garraTorData, Preferences preferences) {
        Intrinsics.checkNotNullParameter(garraTorData, "garraTorData");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.garraTorData = garraTorData;
        this.preferences = preferences;
        // The saved index is used directly as a position in the HomeSection entries, so an index
        // outside that list throws here; e.g. a saved 2 restores the third section.
        this.currentMode = (HomeSection) HomeSection.getEntries().get(preferences.getGarraTorPreferences().getSavedModeIndex());
        this.dialogData = new MutableLiveData();
    }

    public final HomeSection getCurrentMode() {
        return this.currentMode;
    }

    public final void setCurrentMode(HomeSection value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.currentMode = value;
        // Saving the ordinal lets the constructor's entries lookup round-trip, since entries are
        // in ordinal order.
        this.preferences.getGarraTorPreferences().setSavedModeIndex(value.ordinal());
    }

    public final LiveData getModeContent() {
        switch (this.currentMode) {
            case EAR_TRAINING:
                return this.garraTorData.getAlleVik();
            case RHYTHM_TRAINING:
                return this.garraTorData.getRhythmTraining();
            case DRILLS:
                return this.garraTorData.getDrills();
            // Any section other than the three listed yields null, so callers must handle a
            // missing LiveData.
            default:
                return null;
        }
    }

    /**
     * The ordinal also keys the per-mode dialog flag in preferences.
     */
    public final int getCurrentModeIndex() {
        return this.currentMode.ordinal();
    }

    public final LiveData prepareDialog() {
        // A tooltip's title and subtitle are supplied only while the current mode's dialog flag is
        // unset; otherwise null goes to dialogData. The same LiveData is returned on every call.
        if (!this.preferences.getGarraTorPreferences().isDialogShown(getCurrentModeIndex())) {
            switch (this.currentMode) {
                case EAR_TRAINING:
                    this.dialogData.setValue(new HomeTileSize(StyleIds.styleUpperJ, StyleIds.styleLowerI0));
                    break;
                case RHYTHM_TRAINING:
                    this.dialogData.setValue(new HomeTileSize(StyleIds.styleLowerD1, StyleIds.styleLowerJ0));
                    break;
                case DRILLS:
                    this.dialogData.setValue(new HomeTileSize(StyleIds.styleUpperI, StyleIds.styleLowerH0));
                    break;
                default:
                    this.dialogData.setValue(null);
            }
        } else {
            this.dialogData.setValue(null);
        }

        return this.dialogData;
    }

    /**
     * Clears the current mode's flag in preferences and empties dialogData at once, so observers
     * see null.
     */
    public final void clearMode() {
        this.preferences.getGarraTorPreferences().clearDialogShown(getCurrentModeIndex());
        this.dialogData.setValue(null);
    }
}
