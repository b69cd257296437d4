/*
 * ItemListModel entry that wraps a list of items, which must be non-null, and hands that same list
 * back from getItems.
 */
package app.billing2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ItemsListItem extends ItemListModel {

    private final List items;

    public ItemsListItem(List items) {
        super(null);
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    public final List getItems() {
        return items;
    }
}
