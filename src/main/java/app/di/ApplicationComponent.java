/*
 * Contract for the application-level graph: a Factory builds it from the Application, and it
 * supplies the two subcomponent builders, injects the application object and returns the
 * WorkManager configuration.
 */
package app.di;

import android.app.Application;

import com.obraria.musiciankit.MKMultiDexApplication;

import app.daily.DailyGeneratorComponent;
import dashboardmodule.DashboardActivityComponent;

public interface ApplicationComponent {
    interface Factory {
        ApplicationComponent create(Application application);
    }

    DashboardActivityComponent.Builder createDashboardActivityComponentBuilder();

    DailyGeneratorComponent.Factory createDailyGeneratorJobServiceComponentBuilder();

    void inject(MKMultiDexApplication application);

    androidx.work.Configuration getWorkConfiguration();
}
