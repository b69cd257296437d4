package app.billing2;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The purchase status shown on a product row.
 */
public abstract class ItemStatus {

    protected ItemStatus(DefaultConstructorMarker marker) {
    }
}
