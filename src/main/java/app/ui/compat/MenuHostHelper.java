/*
 * Keeps a list of MenuProviders and passes each menu callback to them in insertion order. Adding
 * or removing a provider runs the host's invalidate action so the menu can be rebuilt. A provider
 * added with a lifecycle also gets an observer that removes it on ON_DESTROY. That observer lives
 * in a LifecycleContainer held in a map keyed by provider, and removing the provider detaches it.
 */
package app.ui.compat;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A helper class to make it easy to correctly implement the menu portion of
 * the {@link MenuHost} interface.
 */
public class MenuHostHelper {

	/**
	 * Runs after every add and every remove, even when the removed provider was not in the list.
	 */
	private final Runnable onInvalidate;

	// A CopyOnWriteArrayList lets providers be added or removed
	// while the list of existing providers is being iterated.
	private final CopyOnWriteArrayList menuProviders =
			new CopyOnWriteArrayList();

	/**
	 * Maps a provider to the container watching its lifecycle, with at most one per provider,
	 * since a new registration detaches the old one.
	 */
	private final Map providerLifecycles = new HashMap();

	public MenuHostHelper(Runnable onInvalidate) {
		this.onInvalidate = onInvalidate;
	}

	public void addMenuProvider(MenuProvider provider) {
		this.menuProviders.add(provider);
		this.onInvalidate.run();
	}

	public void addMenuProviderWithLifecycle(final MenuProvider provider, LifecycleOwner owner) {
		addMenuProvider(provider);
		final Lifecycle lifecycle = owner.getLifecycle();
		MenuHostHelper.LifecycleContainer prevProvider =
				(MenuHostHelper.LifecycleContainer) this.providerLifecycles.remove(provider);
		// Detaching the earlier container first leaves only the newest lifecycle able to remove
		// this provider.
		if (prevProvider != null) {
			prevProvider.detach();
		}

		this.providerLifecycles.put(provider, new LifecycleContainer(lifecycle, (LifecycleEventObserver) (source, event) -> {
					// Other lifecycle events are ignored. Destruction removes the provider, which
					// also detaches this observer.
					if (event == Lifecycle.Event.ON_DESTROY) {
						MenuHostHelper.this.removeMenuProvider(provider);
					}
				}
		));
	}

	public void createMenu(Menu menu, MenuInflater menuInflater) {
		Iterator iterator = this.menuProviders.iterator();

		while (iterator.hasNext()) {
			MenuProvider provider = (MenuProvider) iterator.next();
			provider.onCreateMenu(menu, menuInflater);
		}
	}

	public void prepareMenu(Menu menu) {
		Iterator iterator = this.menuProviders.iterator();

		while (iterator.hasNext()) {
			MenuProvider provider = (MenuProvider) iterator.next();
			provider.onPrepareMenu(menu);
		}
	}

	/**
	 * Stops at the first provider that returns true, so later providers never see the item. The
	 * result is false when none handled it or the list is empty.
	 */
	public boolean onMenuItemSelected(MenuItem menuItem) {
		Iterator iterator = this.menuProviders.iterator();
		boolean handled;

		do {
			if (iterator.hasNext()) {
				MenuProvider provider = (MenuProvider) iterator.next();
				if (!provider.onMenuItemSelected(menuItem)) {
					continue;
				}
				handled = true;
				break;
			}

			handled = false;
			break;
		} while (true);

		return handled;
	}

	public void onMenuClosed(Menu menu) {
		Iterator iterator = this.menuProviders.iterator();

		while (iterator.hasNext()) {
			MenuProvider provider = (MenuProvider) iterator.next();
			provider.onMenuClosed(menu);
		}
	}

	public void removeMenuProvider(MenuProvider menuProvider) {
		this.menuProviders.remove(menuProvider);
		LifecycleContainer prevProvider = (LifecycleContainer) this.providerLifecycles.remove(menuProvider);
		if (prevProvider != null) {
			prevProvider.detach();
		}

		this.onInvalidate.run();
	}

	private static class LifecycleContainer {
		final Lifecycle lifecycle;
		private LifecycleEventObserver observer;

		LifecycleContainer(Lifecycle lifecycle, LifecycleEventObserver observer) {
			this.lifecycle = lifecycle;
			this.observer = observer;
			this.lifecycle.addObserver(this.observer);
		}

		void detach() {
			this.lifecycle.removeObserver(this.observer);
			this.observer = null;
		}
	}
}
