/*
 * Returns the view model stored under a key, or creates one through the factory and stores it when
 * no instance of the requested class is held there. A reused instance is passed to onRequery when
 * the factory supports it.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.viewmodel.internal.ViewModelKeys
import kotlin.reflect.KClass

internal class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras
) {

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String = ViewModelKeys.defaultKey(modelClass)): T {
        val viewModel = store.get(key)

        if (modelClass.isInstance(viewModel)) {
            (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(viewModel!!)
            return viewModel as T
        } else {
            // The factory receives the given extras plus the key under ViewModelKey.
            val initializedExtras = MutableCreationExtras(extras).apply {
                set(ViewModelKeys.ViewModelKey, key)
            }

            return factory.createViewModel(modelClass, initializedExtras).also {
                // Storing under the same key replaces any instance of another class held there.
                store.put(key, it)
            }
        }
    }
}
