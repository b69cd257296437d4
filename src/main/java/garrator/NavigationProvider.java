package garrator;

import dashboardmodule.DashboardActivityComponent;

/**
 * The application's navigation, as PromoWindows.ComponentProvider.getNavigation returns it
 * (MKMultiDexApplication returns itself): the dashboard activity builds its component from it.
 */
public interface NavigationProvider {

    DashboardActivityComponent.Builder getComponentFactory();
}
