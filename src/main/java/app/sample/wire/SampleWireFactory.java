/*
 * Maps instrument-list items to view types and view types to binders. Header is type 0 and
 * Instrument type 1, and binderForType must stay in step with getModelType. A WireFactory given to
 * register builds the binders; without one only the header binder can be created directly. Any
 * other item class or type number throws IllegalStateException.
 */
package app.sample.wire;

import com.obraria.musiciankit.pearlets.samples.InstrumentListItem;
import presenter.BindingResolver;
import presenter.ViewBinder;
import presenter.WireFactory;

public class SampleWireFactory implements BindingResolver {
    /**
     * Null until register is called; binderForType checks it on every call.
     */
    private WireFactory provider;

    @Override // presenter.BindingResolver
    public void register(WireFactory wireFactory) {
        provider = wireFactory;
    }

    @Override // presenter.BindingResolver
    public int getItemType(Object model) {
        return getModelType((InstrumentListItem) model);
    }

    @Override // presenter.BindingResolver
    public ViewBinder binderForType(int viewType) {
        if (viewType == 0) {
            WireFactory wireFactory = this.provider;
            if (wireFactory == null) {
                return new SampleTitleWire();
            }
            return wireFactory.binderFor(SampleTitleWire.class);
        }
        if (viewType != 1) {
            throw new IllegalStateException("Cannot wire model with view type: " + viewType);
        }
        WireFactory wireFactory2 = this.provider;
        // Instrument rows can only be built through the registered factory; without one this
        // throws.
        if (wireFactory2 == null) {
            throw new UnsupportedOperationException("Cannot instantiate wire com.obraria.musiciankit.pearlets.samples.wires.InstrumentSelectorWire because it has no constructors without arguments. Please use factory.");
        }
        return wireFactory2.binderFor(SampleItemBinder.class);
    }

    public int getModelType(InstrumentListItem instrumentListItem) {
        if (instrumentListItem instanceof InstrumentListItem.Header) {
            return 0;
        }
        if (instrumentListItem instanceof InstrumentListItem.Instrument) {
            return 1;
        }
        throw new IllegalStateException("Cannot detect model type for: " + instrumentListItem);
    }
}
