/*
 * Keeps the mapping between RangeListItem kinds, view types and binders: HeaderItem is 0 with
 * RangeHeaderBinder, CreateRangeItem is 1 with RangeOptionBinder, and RangeItem is 2 with
 * RangeAccessoryBinder. Each binder comes from the WireFactory given to register, or is
 * constructed directly when none was registered. Both methods must change together, because any
 * other type or model throws IllegalStateException.
 */
package ui.range;

import presenter.BindingResolver;
import presenter.ViewBinder;
import presenter.WireFactory;

import com.obraria.musiciankit.pearlets.pitchtrainers.range.RangeListItem;

public class RangeTypeRouter implements BindingResolver {
    private WireFactory wiring;

    @Override
    public void register(WireFactory wiring) {
        this.wiring = wiring;
    }

    @Override
    public ViewBinder binderForType(int viewType) {
        if (viewType == 0) {
            WireFactory wiring = this.wiring;
            if (wiring == null) {
                return new RangeHeaderBinder();
            }
            return wiring.binderFor(RangeHeaderBinder.class);
        }
        if (viewType == 1) {
            WireFactory wiring = this.wiring;
            if (wiring == null) {
                return new RangeOptionBinder();
            }
            return wiring.binderFor(RangeOptionBinder.class);
        }
        if (viewType != 2) {
            throw new IllegalStateException("Cannot wire model with view type: " + viewType);
        }
        WireFactory wiring = this.wiring;
        if (wiring == null) {
            return new RangeAccessoryBinder();
        }
        return wiring.binderFor(RangeAccessoryBinder.class);
    }

    @Override
    public int getItemType(Object model) {
        if (model instanceof RangeListItem.HeaderItem) {
            return 0;
        }
        if (model instanceof RangeListItem.CreateRangeItem) {
            return 1;
        }
        // A null model fails every instanceof check and lands here as well.
        if (!(model instanceof RangeListItem.RangeItem)) {
            throw new IllegalStateException("Cannot detect model type for: " + model);
        }
        return 2;
    }
}
