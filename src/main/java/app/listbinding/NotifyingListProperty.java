package app.listbinding;

import Ld.s_2;

import Sd.l_2;

import java.util.List;

public final class NotifyingListProperty extends ObservableListProperty {

    @Override
    public void b(Object thisRef, l_2 property, Object value) {
        setValue((ModelListAdapter) thisRef, property, (List) value);
    }

    public void setValue(ModelListAdapter thisRef, l_2 property, List newValue) {
        s_2.g(thisRef, "thisRef");
        s_2.g(property, "property");
        s_2.g(newValue, "value");
        setItems(newValue);
        // The list is replaced before thisRef.o() runs, so it sees the new items.
        thisRef.o();
    }

}
