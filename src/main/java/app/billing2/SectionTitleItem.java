/*
 * ListItem that carries only a title string; a null title throws in the constructor.
 */
package app.billing2;

import kotlin.jvm.internal.Intrinsics;

public final class SectionTitleItem extends ListItem {

    private final String title;

    public SectionTitleItem(String title) {
        super(null);
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }
}
