package app.home;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

import app.garrator.GarraTorItemFactory;

/**
 * Exposes three home sections. Each comes from its own ExerciseCatalog, built over a layout
 * function from the same factory.
 */
public final class GarraTorViewModel {

    private final ExerciseCatalog alleVikLoader;
    private final ExerciseCatalog rhythmTrainingLoader;
    private final ExerciseCatalog drillsLoader;
    private final LiveData alleVik;
    private final LiveData rhythmTraining;
    private final LiveData drills;

    public GarraTorViewModel(Context context, GarraTorItemFactory garraTorLayout) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(garraTorLayout, "garraTorLayout");
        alleVikLoader = new ExerciseCatalog(context, new AlleVikLayoutSource(garraTorLayout));
        rhythmTrainingLoader = new ExerciseCatalog(context, new RhythmTrainingLayoutSource(garraTorLayout));
        drillsLoader = new ExerciseCatalog(context, new DrillsLayoutSource(garraTorLayout));

        // Mask 3 makes the first two arguments use their defaults, so null and 0L are
        // placeholders. Each flow is wrapped once, and every getter returns the same LiveData.
        alleVik = FlowLiveDataConversions.asLiveData$default(alleVikLoader.getGroupedFlow(), null, 0L, 3, null);
        rhythmTraining = FlowLiveDataConversions.asLiveData$default(rhythmTrainingLoader.getGroupedFlow(), null, 0L, 3, null);
        drills = FlowLiveDataConversions.asLiveData$default(drillsLoader.getGroupedFlow(), null, 0L, 3, null);
    }

    public final LiveData getDrills() {
        return drills;
    }

    public final LiveData getAlleVik() {
        return alleVik;
    }

    public final LiveData getRhythmTraining() {
        return rhythmTraining;
    }
}
