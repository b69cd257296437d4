/*
 * Tracks which of the GarraTor sections is selected and persists the choice in preferences as the
 * enum ordinal. The constructor loads the data and restores the saved selection. The getters then
 * pick the LiveData for that section. getCard and dismissCard share a single MutableLiveData for
 * the intro card; dismissals are remembered per section index in preferences, so a dismissed card
 * stays hidden for that section. Changing the selection does not refresh the card by itself;
 * getCard must be called again.
 */
package com.obraria.musiciankit.pearlets.garrator;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.obraria.musiciankit.pearlets.garrator.model.GarraTorCard;
import com.obraria.musiciankit.pearlets.garrator.model.GarraTorData;
import com.obraria.musiciankit.pearlets.garrator.model.GarraTorItem;
import com.obraria.musiciankit.pearlets.garrator.model.GarraTorSection;
import com.obraria.musiciankit.pearlets.home.R;
import com.obraria.musiciankit.preferences.Preferences;
import com.obraria.musiciankit.preferences.Preferences.GarraTorPreference;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GarraTorViewModel extends ViewModel {

    private final GarraTorData garraTorData;
    private final Preferences preferences;
    private GarraTorSection selectedSection;
    /**
     * Single card holder shared by getCard and dismissCard; observers see every value either of
     * them sets.
     */
    private final MutableLiveData<GarraTorCard> card;

    public GarraTorViewModel(@NonNull GarraTorData garraTorData,
                             @NonNull Preferences preferences) {
        this.garraTorData = garraTorData;
        this.preferences = preferences;

        // Loaded once, here, before any section items can be requested.
        garraTorData.load();

        GarraTorSection[] sections = GarraTorSection.values();
        GarraTorPreference garraTorPreference = preferences.garraTor();
        Intrinsics.checkExpressionValueIsNotNull(garraTorPreference, "preferences.garraTor()");
        // The stored index must lie within 0..values().length - 1, or this throws
        // ArrayIndexOutOfBoundsException. The index is the enum ordinal, so reordering
        // GarraTorSection changes what saved values mean.
        selectedSection = sections[garraTorPreference.getSelectedIndex()];
        card = new MutableLiveData();
    }

    public final GarraTorSection getSelectedSection() {
        return this.selectedSection;
    }

    /**
     * Writes through to preferences so the next instance restores this section; the ordinal stored
     * is the same value getSelectedSectionIndex returns.
     */
    public final void setSelectedSection(@NonNull GarraTorSection value) {
        selectedSection = value;
        GarraTorPreference garraTorPreference = preferences.garraTor();
        Intrinsics.checkExpressionValueIsNotNull(garraTorPreference, "preferences.garraTor()");

        garraTorPreference.setSelectedIndex(value.ordinal());
    }

    public final int getSelectedSectionIndex() {
        return selectedSection.ordinal();
    }

    public final LiveData<List<GarraTorItem>> getSectionItems() {
        // Each of the three listed sections maps to its own LiveData from garraTorData; any other
        // constant falls through to null.
        switch (selectedSection) {
            case EAR_TRAINING:
                return garraTorData.getAlleVikItems();
            case DRILLS:
                return garraTorData.getDrillsItems();
            case RHYTHM_TRAINING:
                return garraTorData.getRhythmTrainingItems();
        }

        return null;
    }

    public final LiveData<GarraTorCard> getCard() {
        // Recomputed on every call from the current selection. The dismissed check uses the
        // section's ordinal, the same key dismissCard writes.
        if (!preferences.garraTor().isDismissed(this.getSelectedSectionIndex())) {

            switch (selectedSection) {
                case DRILLS:
                    card.setValue(new GarraTorCard(R.string.drills, R.string.intro_drills_subtitle));
                    break;
                case EAR_TRAINING:
                    card.setValue(new GarraTorCard(R.string.ear_training, R.string.intro_ear_training_subtitle));
                    break;
                case RHYTHM_TRAINING:
                    card.setValue(new GarraTorCard(R.string.rhythm_training, R.string.intro_rhythm_training_subtitle));
                    break;
                // Sections without a card of their own clear any card left from a previous
                // section.
                default:
                    card.setValue(null);
            }
        } else {
            card.setValue(null);
        }

        return card;
    }

    public final void dismissCard() {
        // Persisting the dismissal before clearing means a later getCard for this section also
        // yields null.
        preferences.garraTor().dismiss(this.getSelectedSectionIndex());

        card.setValue(null);
    }

    /**
     * -1 leaves the selection unchanged. Any other value must be a valid ordinal, or the array
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    public final void setSelectedSectionIndex(int index) {
        if (index != -1) {
            GarraTorSection[] sections = GarraTorSection.values();
            this.setSelectedSection(sections[index]);
        }
    }
}
