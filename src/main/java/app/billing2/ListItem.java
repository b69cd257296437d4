package app.billing2;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A row of the store list: a section title or a product.
 */
public abstract class ListItem {

    protected ListItem(DefaultConstructorMarker marker) {
    }
}
