/*
 * A ViewModelProvider.Factory that creates view models from a map of class to provider, matching
 * the requested class exactly or else by assignability.
 */
package app.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

public class ViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<?>, javax.inject.Provider> viewModelProviders;

    ViewModelFactory(Map<Class<?>, javax.inject.Provider> viewModelProviders) {
        this.viewModelProviders = viewModelProviders;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        // Example: with only GarraTorViewModel registered, a request for ViewModel.class finds no
        // exact key, then matches because ViewModel is assignable from GarraTorViewModel, so a
        // GarraTorViewModel is returned.
        javax.inject.Provider creator = viewModelProviders.get(modelClass);

        if (creator == null) {
            for (Map.Entry<Class<?>, javax.inject.Provider> entry : viewModelProviders.entrySet()) {
                // No exact key: take the first registered class assignable to the requested one
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }

        if (creator == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }

        try {
            // The cast to T is unchecked; any exception from the provider is rethrown wrapped in
            // RuntimeException.
            return (T) creator.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
