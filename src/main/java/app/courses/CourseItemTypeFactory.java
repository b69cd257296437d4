/*
 * Maps course list models to one view type and hands out the binder for it. When register has
 * supplied a WireFactory, the binder comes from it; otherwise a new CourseItemViewHolder is built
 * directly.
 */
package app.courses;

import com.obraria.musiciankit.pearlets.courses.model.CourseListItem;

import presenter.BindingResolver;
import presenter.ViewBinder;
import presenter.WireFactory;

public class CourseItemTypeFactory implements BindingResolver {
    private WireFactory injector;

    public CourseItemTypeFactory() {
    }

    @Override
    public void register(WireFactory injector) {
        this.injector = injector;
    }

    @Override
    public int getItemType(Object model) {
        return this.getViewType((CourseListItem)model);
    }

    @Override
    public ViewBinder binderForType(int viewType) {
        if (viewType == 0) {
            return injector == null
                    ? new CourseItemViewHolder()
                    : this.injector.binderFor(CourseItemViewHolder.class);
        }
        throw new IllegalStateException("Cannot wire model with view type: " + viewType);
    }

    public int getViewType(CourseListItem model) {
        // Any non-null CourseListItem gives type 0. A null model fails instanceof and throws, even
        // though the cast in getItemType lets null through.
        if (model instanceof CourseListItem) return 0;
        throw new IllegalStateException("Cannot detect model type for: " + model);
    }
}
