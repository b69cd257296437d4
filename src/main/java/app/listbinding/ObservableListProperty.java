package app.listbinding;

import Ld.s_2;

import Od.d_2;

import Sd.l_2;

import java.util.List;

import xd.u_2;

/**
 * Property delegate holding a list of items
 */

public abstract class ObservableListProperty implements d_2 {
    /**
     * Starts with u_2.n(), so getValue returns a list before any set.
     */
    private List items = u_2.n();

    public List getValue(ModelListAdapter thisRef, l_2 property) {
        s_2.g(thisRef, "thisRef");
        s_2.g(property, "property");
        return this.items;
    }

    /**
     * Subclasses store through here and then notify the adapter themselves.
     */
    protected final void setItems(List value) {
        s_2.g(value, "value");
        this.items = value;
    }



    @Override
    public Object a(Object thisRef, l_2 property) {
        return getValue((ModelListAdapter) thisRef, property);
    }
}
