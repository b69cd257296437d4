/*
 * Static setters that write injected dependencies straight into GarraTorPageFragment fields; each
 * call overwrites its field, and callers decide the order.
 */
package app.garrator;

import statistics.StatisticsPresenter;

import androidx.lifecycle.ViewModelProvider;

import com.obraria.musiciankit.pearlets.garrator.GarraTorPageFragment;

import navigation.AppNavigator;

public abstract class GarraTorPageFragment_MembersInjector {
    public static void injectViewModelFactory(GarraTorPageFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.factory = viewModelFactory;
    }

    /**
     * The AppNavigator argument is stored in the fragment's navigation field.
     */
    public static void injectAnalytics(GarraTorPageFragment instance, AppNavigator navigation) {
        instance.navigation = navigation;
    }

    public static void injectPresenter(GarraTorPageFragment instance, StatisticsPresenter presenter) {
        instance.analytics = presenter;
    }
}
