package app.ui.model;

import app.exercise.resources.ListModel;

import presenter.BindingResolver;
import presenter.ViewBinder;
import presenter.WireFactory;

/**
 * Binder Factory class.
 * This class produces the customized Binder instances.
 */
public class ModelBinderFactory implements BindingResolver {

    /** Factory instance. */
    private WireFactory factory;

    /**
     * Registers the wire factory instance.
     * @param factory WireFactory instance to be registered.
     */
    @Override
    public void register(WireFactory factory) {
        this.factory = factory;
    }

    /**
     * Get view type from model instance.
     * @param model Model instance.
     * @return view type of model.
     */
    @Override
    public int getItemType(Object model) {
        // A model that is not a ListModel throws ClassCastException here, before any view-type
        // check.
        return viewTypeOf((ListModel)model);
    }

    /**
     * Get binder instance for view type.
     * @param viewType View type.
     * @return Binder instance for view type.
     */
    @Override
    public ViewBinder binderForType(int viewType) {
        // These numbers must match viewTypeOf: 0 for PrimaryLabel and 1 for SecondaryLabel.
        // Without a registered factory, every call returns a new binder instance.
        if (viewType == 0) {
            // Get TitleModelBinder instance
            return factory == null ? new TitleModelBinder() :
                    factory.binderFor(TitleModelBinder.class);
        } else if (viewType == 1) {
            // Get Content Model Binder
            return factory == null ? new ContentModelBinder() :
                    factory.binderFor(ContentModelBinder.class);
        } else {
            throw new IllegalStateException("Cannot wire model with view type: " + viewType);
        }
    }

    /**
     * Get view type from model instance.
     * @param model Model instance.
     * @return View type.
     */
    public int viewTypeOf(ListModel model) {
        // Check PrimaryLabel class.
        if (model instanceof ListModel.PrimaryLabel) {
            // Must stay in step with the type 0 branch of binderForType.
            return 0;
        }
        // Check SecondaryLabel class.
        if (model instanceof ListModel.SecondaryLabel) {
            return 1;
        }
        // Throws exception for non hit cases.
        throw new IllegalStateException("Cannot detect model type for: " + model);
    }
}
