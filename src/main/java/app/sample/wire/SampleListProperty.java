/*
 * Replaces the item list of a ModelListAdapter and tells the adapter exactly what changed.
 * setValue, the delegated-property setter, forwards to setSamples. That method captures the
 * current list, stores the new one with setItems, then runs DiffUtil over the old and new lists.
 * The resulting inserts, removals, moves and changes are dispatched to the same adapter.
 */
package app.sample.wire;

import androidx.recyclerview.widget.DiffUtil;
import app.listbinding.ModelListAdapter;
import app.listbinding.ObservableListProperty;
import com.obraria.musiciankit.pearlets.samples.InstrumentListItem;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class SampleListProperty extends ObservableListProperty {
    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        setSamples((ModelListAdapter) thisRef, property, (List) value);
    }

    public void setSamples(ModelListAdapter thisRef, KProperty property, List value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(value, "value");
        // Read before setItems so the callbacks below compare the previous list with the new one.
        List oldList = getValue(thisRef, property);
        setItems(value);
        // calculateDiff runs synchronously on the calling thread before the updates are
        // dispatched.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            // When both items are instruments the payload is the new selection flag, so a rebind
            // with payloads can update just selection; otherwise DiffUtil.Callback's default
            // payload is used.
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                Object oldItem = oldList.get(oldItemPosition);
                Object newItem = value.get(newItemPosition);
                return (!(oldItem instanceof InstrumentListItem.Instrument) || !(newItem instanceof InstrumentListItem.Instrument)) ? super.getChangePayload(oldItemPosition, newItemPosition) : ((InstrumentListItem.Instrument) newItem).isSelected();
            }

            @Override // androidx.recyclerview.widget.DiffUtil.Callback
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                Object oldItem = oldList.get(oldItemPosition);
                Object newItem = value.get(newItemPosition);
                return Intrinsics.areEqual(oldItem, newItem);
            }

            @Override // androidx.recyclerview.widget.DiffUtil.Callback
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                Object oldItem = oldList.get(oldItemPosition);
                Object newItem = value.get(newItemPosition);
                // Identity is the class alone, so any header matches any header and any instrument
                // any instrument; other differences then surface as content changes via equals.
                return oldItem.getClass() == newItem.getClass();
            }

            @Override // androidx.recyclerview.widget.DiffUtil.Callback
            public int getNewListSize() {
                return value.size();
            }

            @Override // androidx.recyclerview.widget.DiffUtil.Callback
            public int getOldListSize() {
                return oldList.size();
            }
        }).dispatchUpdatesTo(thisRef);
    }
}
