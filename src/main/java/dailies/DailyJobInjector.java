/*
 * Sets the service's pelleRelGenerator field directly, replacing any value it held before.
 */
package dailies;

import com.obraria.musiciankit.pearlets.dashboard.dailies.DailyGeneratorJobService;

/**
 * Injects pelleRelGenerator into DailyGeneratorJobService.
 */
public abstract class DailyJobInjector {

    public static void injectListener(DailyGeneratorJobService service, PelleRelGenerator pelleRelGenerator) {
        service.pelleRelGenerator = pelleRelGenerator;
    }
}
