package app.listbinding;

import kotlin.jvm.internal.Intrinsics;

import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Property delegate holding a list of items
 */

public abstract class ObservableListProperty implements ReadWriteProperty {
    /**
     * Starts with an empty list, so getValue returns a list before any set.
     */
    private List items = CollectionsKt.emptyList();

    public List getValue(ModelListAdapter thisRef, KProperty property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        return this.items;
    }

    /**
     * Subclasses store through here and then notify the adapter themselves.
     */
    protected final void setItems(List value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.items = value;
    }



    @Override
    public Object getValue(Object thisRef, KProperty property) {
        return getValue((ModelListAdapter) thisRef, property);
    }
}
