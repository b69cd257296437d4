/*
 * Maps course items to view-type numbers and view-type numbers to their holders: 0 for chapter, 1
 * for achievement, 2 for header. Holders come from the registered WireFactory when one is set, and
 * otherwise are created directly.
 */
package app.chapters.view;

import presenter.BindingResolver;
import presenter.ViewBinder;
import presenter.WireFactory;

import com.obraria.musiciankit.pearlets.courses.chapters.CourseItem;

public class ChapterViewFactory implements BindingResolver {

    /**
     * Null until register is called, and binderForType checks it on each call.
     */
    private WireFactory registry;

    public void register(WireFactory wireFactory) {
        this.registry = wireFactory;
    }

    public int getItemType(Object model) {
        return viewTypeFor((CourseItem) model);
    }

    public ViewBinder binderForType(int viewType) {
        if (viewType == 0) {
            WireFactory wireFactory = this.registry;
            return wireFactory == null ? new ChapterProgressHolder() : wireFactory.binderFor(ChapterProgressHolder.class);
        } else if (viewType == 1) {
            WireFactory wireFactory2 = this.registry;
            return wireFactory2 == null ? new ChapterCardHolder() : wireFactory2.binderFor(ChapterCardHolder.class);
        } else if (viewType != 2) {
            // Only types 0, 1 and 2 are known, so any other value throws.
            throw new IllegalStateException("Cannot wire model with view type: " + viewType);
        } else {
            WireFactory wireFactory3 = this.registry;
            return wireFactory3 == null ? new ChapterHeaderHolder() : wireFactory3.binderFor(ChapterHeaderHolder.class);
        }
    }

    public int viewTypeFor(CourseItem courseItem) {
        if (courseItem instanceof CourseItem.CourseChapterItem) {
            return 0;
        }
        if (courseItem instanceof CourseItem.CourseAchievementItem) {
            return 1;
        }
        // Any other CourseItem subtype, or null, fails here rather than getting a fallback view
        // type.
        if (!(courseItem instanceof CourseItem.CourseHeaderItem)) {
            throw new IllegalStateException("Cannot detect model type for: " + courseItem);
        }
        return 2;
    }
}
