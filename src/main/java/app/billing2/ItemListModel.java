package app.billing2;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The store screen's model: loading (EmptyListItem), the list (ItemsListItem) or an error (PurchaseCountItem).
 */
public abstract class ItemListModel {

    protected ItemListModel(DefaultConstructorMarker marker) {
    }
}
