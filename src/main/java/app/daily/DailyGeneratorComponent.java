/*
 * Injection component created per DailyGeneratorJobService by its Factory; inject receives that
 * service to fill in.
 */
package app.daily;

import com.obraria.musiciankit.pearlets.dashboard.dailies.DailyGeneratorJobService;

public interface DailyGeneratorComponent {

	void inject(DailyGeneratorJobService goalDeterminationWorker);

	interface Factory {
		DailyGeneratorComponent create(DailyGeneratorJobService context);
	}

}
