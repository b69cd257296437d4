/*
 * Resolves view binders for daily-goal cards. Every DailyGoalCardModel maps to view type 0, and
 * type 0 yields a ProgressCardHolder: from the registered WireFactory if one was set, otherwise
 * built directly.
 */
package app.ui.adapter;

import goal.DailyGoalCardModel;

import presenter.BindingResolver;
import presenter.ViewBinder;
import presenter.WireFactory;

public class ProgressCardFactory implements BindingResolver {
    private WireFactory wireFactory;

    @Override
    public void register(WireFactory wireFactory) {
        this.wireFactory = wireFactory;
    }

    @Override
    public int getItemType(Object model) {
        return typeOf((DailyGoalCardModel) model);
    }

    @Override
    public ViewBinder binderForType(int viewType) {
        switch (viewType) {
        case 0:
            return wireFactory == null ? new ProgressCardHolder() : wireFactory.binderFor(ProgressCardHolder.class);
        default:
            throw new IllegalStateException("Cannot wire model with view type: " + viewType);
        }
    }

    public int typeOf(DailyGoalCardModel model) {
        // A null model fails this check, so null throws IllegalStateException. For any other model
        // class, getItemType throws ClassCastException before this check is reached.
        if (!(model instanceof DailyGoalCardModel)) {
            throw new IllegalStateException("Cannot detect model type for: " + model);
        }
        return 0;
    }
}
