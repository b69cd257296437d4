package app.sample.wire;

import androidx.recyclerview.widget.DiffUtil;
import app.listbinding.ModelListAdapter;
import app.listbinding.ObservableListProperty;
import com.obraria.musiciankit.pearlets.samples.InstrumentListItem;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Setting the list swaps in the new items and dispatches a diff to the adapter, so only changed
 * rows are updated.
 */
public final class SampleListProperty extends ObservableListProperty {
    @Override
    public void setValue(Object obj, KProperty kProperty, Object obj2) {
        setSamples((ModelListAdapter) obj, kProperty, (List) obj2);
    }

    public void setSamples(ModelListAdapter thisRef, KProperty property, List value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(value, "value");
        // The old list must be read before setItems replaces it. Otherwise the diff would compare
        // the new list with itself.
        List list = getValue(thisRef, property);
        setItems(value);
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            public Object getChangePayload(int i, int i2) {
                Object obj = list.get(i);
                Object obj2 = value.get(i2);
                // When both items are Instrument2, the payload is just the new selection flag, so
                // the row can update its selection without a full rebind. Other items get the
                // default payload.
                return (!(obj instanceof InstrumentListItem.Instrument) || !(obj2 instanceof InstrumentListItem.Instrument)) ? super.getChangePayload(i, i2) : ((InstrumentListItem.Instrument) obj2).isSelected();
            }

            @Override // androidx.recyclerview.widget.DiffUtil.Callback
            public boolean areContentsTheSame(int i, int i2) {
                Object obj = list.get(i);
                Object obj2 = value.get(i2);
                return Intrinsics.areEqual(obj, obj2);
            }

            @Override // androidx.recyclerview.widget.DiffUtil.Callback
            public boolean areItemsTheSame(int i, int i2) {
                Object obj = list.get(i);
                Object obj2 = value.get(i2);
                // Items match by class alone, so any two items of the same subtype count as one
                // item. Their contents are then compared with equals.
                return obj.getClass() == obj2.getClass();
            }

            @Override // androidx.recyclerview.widget.DiffUtil.Callback
            public int getNewListSize() {
                return value.size();
            }

            @Override // androidx.recyclerview.widget.DiffUtil.Callback
            public int getOldListSize() {
                return list.size();
            }
        }).dispatchUpdatesTo(thisRef);
    }
}
