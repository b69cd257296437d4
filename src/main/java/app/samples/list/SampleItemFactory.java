/*
 * Maps store items to view types and view types to their delegates. SamplesItem is type 0 and uses
 * SamplePackDelegate; PluginItem is type 1 and uses BundleItemDelegate.
 */
package app.samples.list;

import app.trial.StoreItem;

import presenter.BindingResolver;
import presenter.ViewBinder;
import presenter.WireFactory;

public class SampleItemFactory implements BindingResolver {

private WireFactory container;

	@Override
	public void register(WireFactory container) {
		this.container = container;
	}

	@Override
	public int getItemType(Object model) {
		return this.resolveViewType((StoreItem) model);
	}

	@Override
	public ViewBinder binderForType(int viewType) {
		WireFactory container;
		switch (viewType) {
			case 0 -> {
				container = this.container;
				// Without a registered container, each call creates a new delegate; after
				// register, the container supplies the delegate instead.
				return container == null ? new SamplePackDelegate() : container.binderFor(SamplePackDelegate.class);
			}
			case 1 -> {
				container = this.container;
				return container == null ? new BundleItemDelegate() : container.binderFor(BundleItemDelegate.class);
			}
			default -> throw new IllegalStateException("Cannot wire model with view type: " + viewType);
		}
	}

	/**
	 * These codes must match the cases in binderForType. Any other StoreItem subtype, or null,
	 * throws IllegalStateException.
	 */
	public int resolveViewType(StoreItem storeItem) {
		if (storeItem instanceof StoreItem.SamplesItem) {
			return 0;
		} else if (storeItem instanceof StoreItem.PluginItem) {
			return 1;
		} else {
			throw new IllegalStateException("Cannot detect model type for: " + storeItem);
		}
	}
}
