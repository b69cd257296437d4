/*
 * Maps each PresetWrapper model to a view type and then to a binder. getItemType casts the model
 * and calls typeOf, and binderForType turns that type into a HighScores binder, which comes from
 * the WireFactory given to register when one was set and is built directly otherwise.
 */
package app.adapter;

import presenter.BindingResolver;
import presenter.ViewBinder;
import presenter.WireFactory;

public class PresetAdapter implements BindingResolver {

    private WireFactory factory;

    @Override
    public void register(WireFactory wireFactory) {
        factory = wireFactory;
    }

    @Override
    public int getItemType(Object model) {
        return typeOf((PresetWrapper) model);
    }

    @Override
    public ViewBinder binderForType(int viewType) {
        switch (viewType) {
            case 0:
                return factory == null ? new HighScores() : factory.binderFor(HighScores.class);
            default:
                throw new IllegalStateException("Cannot wire model with view type: " + viewType);
        }
    }

    public int typeOf(PresetWrapper preset) {
        // A null model fails here. Any non-null preset gets view type 0, the only type that
        // binderForType accepts.
        if (preset == null) throw new IllegalStateException("Cannot detect model type for: " + preset);
        return 0;
    }
}
