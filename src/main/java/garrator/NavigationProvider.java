package garrator;

/**
 * The application's navigation, as PromoWindows.ComponentProvider.getNavigation returns it
 * (MKMultiDexApplication returns itself). Nothing is called on it yet.
 */
public interface NavigationProvider {
}
