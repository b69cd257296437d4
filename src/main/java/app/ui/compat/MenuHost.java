package app.ui.compat;

import androidx.core.view.MenuProvider;
import androidx.lifecycle.LifecycleOwner;

/**
 * Contract for objects that collect MenuProvider instances. MenuHostHelper supplies the
 * bookkeeping behind these three methods.
 */
public interface MenuHost {
	/**
	 * Add a MenuProvider to the host.
	 *
	 * @param provider the menu provider to be applied.
	 */
	void addMenuProvider(MenuProvider provider);

	/**
	 * Add a MenuProvider to the host together with a LifecycleOwner.
	 *
	 * @param provider the menu provider to be applied.
	 * @param owner    LifecycleOwner for the menu provider.
	 */
	void addMenuProviderWithLifecycle(MenuProvider provider, LifecycleOwner owner);

	/**
	 * Remove a previously added MenuProvider from the host.
	 *
	 * @param provider the previously added menu provider
	 */
	void removeMenuProvider(MenuProvider provider);
}
