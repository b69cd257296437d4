/*
 * List property delegate that replaces the stored list and makes the owning ModelListAdapter
 * redraw everything with notifyDataSetChanged, without diffing.
 */
package app.listbinding;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import java.util.List;

public final class NotifyingListProperty extends ObservableListProperty {

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        // Untyped ReadWriteProperty entry point that casts owner and value before delegating.
        setValue((ModelListAdapter) thisRef, property, (List) value);
    }

    public void setValue(ModelListAdapter thisRef, KProperty property, List newValue) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(newValue, "value");
        setItems(newValue);
        // The list is replaced before thisRef.notifyDataSetChanged() runs, so it sees the new items.
        thisRef.notifyDataSetChanged();
    }

}
