/*
 * Routes every list item to DurationItemBinder: any non-null model is view type 0, and type 0
 * yields that binder from the registered WireFactory, or a new instance when none was registered.
 */
package ui.duration;

import app.completed.model.CompletedExerciseListItem;
import presenter.BindingResolver;
import presenter.ViewBinder;
import presenter.WireFactory;

public class DurationTypeRouter implements BindingResolver {
    private WireFactory wiring;

    @Override
    public void register(WireFactory wiring) {
        this.wiring = wiring;
    }

    @Override
    public ViewBinder binderForType(int viewType) {
        // Only 0 is valid, matching the single type getItemType returns.
        if (viewType != 0) {
            throw new IllegalStateException("Cannot wire model with view type: " + viewType);
        }
        WireFactory wiring = this.wiring;
        if (wiring == null) {
            return new DurationItemBinder();
        }
        return wiring.binderFor(DurationItemBinder.class);
    }

    @Override
    public int getItemType(Object model) {
        if (model == null) {
            throw new IllegalStateException("Cannot detect model type for: " + model);
        }
        return 0;
    }
}
