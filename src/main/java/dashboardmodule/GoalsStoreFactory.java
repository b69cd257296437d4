package dashboardmodule;

import app.beldedor.GoalsStore;

import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;

/**
 * Provides the daily goals to the dashboard component.
 */
public final class GoalsStoreFactory {
    private GoalsStoreFactory() {
    }

    public static GoalsStore create(DashboardActivity activity) {
        return new GoalsStore(activity);
    }
}
