/*
 * Backs a list property on a ModelListAdapter so that assigning a new list stores it and then
 * notifies the adapter only of the rows DiffUtil finds changed.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.config;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import androidx.recyclerview.widget.DiffUtil;

import app.listbinding.ModelListAdapter;
import app.listbinding.ObservableListProperty;

import java.util.List;

public final class DiffingListProperty extends ObservableListProperty {
    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        // Unchecked casts: a receiver that is not a ModelListAdapter or a value that is not a List
        // throws ClassCastException here.
        assignWithDiff((ModelListAdapter) thisRef, property, (List) value);
    }

    // Replaces the items and dispatches only the changes between the old and the new list.
    public void assignWithDiff(ModelListAdapter thisRef, KProperty property, List value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(value, "value");
        // Read before setItems so that the diff compares the previous list with the new one.
        List oldValue = getValue(thisRef, property);
        setItems(value);
        DiffUtil.calculateDiff(new ListDiffCallback(oldValue, value)).dispatchUpdatesTo(thisRef);
    }
}
