/*
 * Maps course items to view types and view types to binders for the course task list: Exercise 0,
 * Achievement 1, Checkpoint 2, Header 3, TheoryChapter 4. The numbers in getModelType and
 * binderForType must match one to one. Each binder comes from the WireFactory passed to register
 * when there is one, and is otherwise created with its no-argument constructor. Unknown item
 * classes and type numbers throw IllegalStateException.
 */
package app.ui.tasks;

import com.obraria.musiciankit.pearlets.courses.tasks.CourseItem;
import presenter.BindingResolver;
import presenter.ViewBinder;
import presenter.WireFactory;

public class TaskWireFactory implements BindingResolver {
    /**
     * Null until register is called; each branch below checks it.
     */
    private WireFactory provider;

    @Override // presenter.BindingResolver
    public void register(WireFactory wireFactory) {
        provider = wireFactory;
    }

    @Override // presenter.BindingResolver
    public int getItemType(Object model) {
        return getModelType((CourseItem) model);
    }

    @Override // presenter.BindingResolver
    public ViewBinder binderForType(int viewType) {
        // For example, an Achievement item gets type 1 from getModelType, and type 1 here yields a
        // CardTaskDelegate.
        if (viewType == 0) {
            WireFactory wireFactory = this.provider;
            if (wireFactory == null) {
                return new TaskStatusDelegate();
            }
            return wireFactory.binderFor(TaskStatusDelegate.class);
        }
        if (viewType == 1) {
            WireFactory wireFactory2 = this.provider;
            if (wireFactory2 == null) {
                return new CardTaskDelegate();
            }
            return wireFactory2.binderFor(CardTaskDelegate.class);
        }
        if (viewType == 2) {
            WireFactory wireFactory3 = this.provider;
            if (wireFactory3 == null) {
                return new TaskRowDelegate();
            }
            return wireFactory3.binderFor(TaskRowDelegate.class);
        }
        if (viewType == 3) {
            WireFactory wireFactory4 = this.provider;
            if (wireFactory4 == null) {
                return new HeaderTextDelegate();
            }
            return wireFactory4.binderFor(HeaderTextDelegate.class);
        }
        // Type 4, the last valid one, passes this check and falls through to TaskItemWire.
        if (viewType != 4) {
            throw new IllegalStateException("Cannot wire model with view type: " + viewType);
        }
        WireFactory wireFactory5 = this.provider;
        if (wireFactory5 == null) {
            return new TaskItemWire();
        }
        return wireFactory5.binderFor(TaskItemWire.class);
    }

    public int getModelType(CourseItem courseItem) {
        // An item matching none of the five classes throws here rather than getting a default
        // type.
        if (courseItem instanceof CourseItem.Exercise) {
            return 0;
        }
        if (courseItem instanceof CourseItem.Achievement) {
            return 1;
        }
        if (courseItem instanceof CourseItem.Checkpoint) {
            return 2;
        }
        if (courseItem instanceof CourseItem.Header) {
            return 3;
        }
        if (courseItem instanceof CourseItem.TheoryChapter) {
            return 4;
        }
        throw new IllegalStateException("Cannot detect model type for: " + courseItem);
    }
}
