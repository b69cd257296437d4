/*
 * Hands the dashboard component the completed-exercise repository, taken from the app component.
 */
package dashboardmodule;

import app.di2.AppComponentFactory;

import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;

import completion.CompletionFactRepository;

/**
 * Provides the completed-exercise facts to the dashboard component.
 */
public final class CompletionFactRepositoryFactory {
    private CompletionFactRepositoryFactory() {
    }

    public static CompletionFactRepository create(DashboardActivity activity) {
        // Builds a whole app component from the activity on each call and keeps only this
        // repository; AppComponentImpl answers with a new StatsRepository.
        return AppComponentFactory.instance.createComponent(activity).completionFactRepository();
    }
}
