/*
 * Maps item models to integer view types and view types to binders: intro models get type 0 and a
 * PlayControlBinding, and exercise models get type 1 and an ExerciseModelBinding.
 */
package modelbinding;

import presenter.BindingResolver;
import presenter.ViewBinder;
import presenter.WireFactory;

public class ModelBindingFactory implements BindingResolver {

    private WireFactory injector;

    @Override
    public void register(WireFactory injector) {
        this.injector = injector;
    }

    @Override
    public int getItemType(Object item) {
        return modelTypeOf((ItemModel) item);
    }

    @Override
    public ViewBinder binderForType(int modelType) {
        // Without a registered WireFactory, a fresh binder is constructed; after register, the
        // injector supplies it. Types other than 0 and 1 throw.
        if (modelType == 0) {
            if (injector == null) {
                return new PlayControlBinding();
            } else {
                return injector.binderFor(PlayControlBinding.class);
            }
        } else if (modelType == 1) {
            if (injector == null) {
                return new ExerciseModelBinding();
            } else {
                return injector.binderFor(ExerciseModelBinding.class);
            }
        } else {
            throw new IllegalStateException("Cannot wire model with view type: " + modelType);
        }
    }

    public int modelTypeOf(ItemModel model) {
        // Any model outside these two subtypes, including null, throws an IllegalStateException.
        if (model instanceof ItemModel.IntroModel) {
            return 0;
        } else if (model instanceof ItemModel.ExerciseModel) {
            return 1;
        } else {
            throw new IllegalStateException("Cannot detect model type for: " + model);
        }
    }
}
