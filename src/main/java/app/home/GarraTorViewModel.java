/*
 * Exposes three home lists as LiveData. Each list has its own ExerciseCatalog, built from the
 * shared context and a bound reference to one GarraTorItemFactory builder method. All catalogs and
 * their LiveData are created in the constructor and are not replaced later.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

import app.garrator.GarraTorItemFactory;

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
        // The sources are paired as follows: alleVik with buildStatisticsItems, rhythmTraining
        // with buildDrillItems and drills with buildTrainingItems. Swapping a source changes which
        // list a screen shows.
        alleVikLoader = new ExerciseCatalog(context, new AlleVikLayoutSource(garraTorLayout));
        rhythmTrainingLoader = new ExerciseCatalog(context, new RhythmTrainingLayoutSource(garraTorLayout));
        drillsLoader = new ExerciseCatalog(context, new DrillsLayoutSource(garraTorLayout));

        // The context and timeout keep their defaults. Each flow is wrapped once, and every getter returns the same LiveData.
        alleVik = FlowLiveDataConversions.asLiveData(alleVikLoader.getGroupedFlow());
        rhythmTraining = FlowLiveDataConversions.asLiveData(rhythmTrainingLoader.getGroupedFlow());
        drills = FlowLiveDataConversions.asLiveData(drillsLoader.getGroupedFlow());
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
