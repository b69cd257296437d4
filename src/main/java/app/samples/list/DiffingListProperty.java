/*
 * Replaces a list adapter's items and tells the adapter exactly which rows changed, using DiffUtil
 * with DiffCallback.
 */
package app.samples.list;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import androidx.recyclerview.widget.DiffUtil;

import app.listbinding.ModelListAdapter;
import app.listbinding.ObservableListProperty;

import java.util.List;

public final class DiffingListProperty extends ObservableListProperty {

	@Override
	public void setValue(Object thisRef, KProperty property, Object value) {
		this.updateWithDiff((ModelListAdapter)thisRef, property, (List)value);
	}

	public void updateWithDiff(ModelListAdapter thisRef, KProperty property, List value) {
		Intrinsics.checkNotNullParameter(thisRef, "thisRef");
		Intrinsics.checkNotNullParameter(property, "property");
		Intrinsics.checkNotNullParameter(value, "value");
		// The old list must be read before setItems replaces it; reading it afterwards would diff
		// the new list against itself and dispatch no updates. The diff runs synchronously on the
		// calling thread.
		List oldList = this.getValue(thisRef, property);
		this.setItems(value);
		DiffUtil.calculateDiff(new DiffCallback(oldList, value)).dispatchUpdatesTo(thisRef);
	}
}
