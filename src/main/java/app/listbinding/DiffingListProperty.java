/*
 * List property delegate that, on each set, stores the new list and then sends the owning
 * ModelListAdapter fine-grained updates computed by DiffUtil. The old list is read before setItems
 * replaces it, so DiffCallback can compare old against new; reading it afterwards would diff the
 * new list against itself and report no change.
 */
package app.listbinding;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public final class DiffingListProperty extends ObservableListProperty {
    @Override
    public void setValue(Object thisRef, KProperty property, Object newValue) {
        // Untyped ReadWriteProperty setter; casts the owner to ModelListAdapter and the value to
        // List, then delegates.
        setValue((ModelListAdapter) thisRef, property, (List) newValue);
    }

    public void setValue(ModelListAdapter thisRef, KProperty property, List newValue) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(newValue, "value");
        List oldValue = getValue(thisRef, property);
        setItems(newValue);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(oldValue, newValue));
        // The adapter receives insert, remove, move and change notifications rather than a full
        // refresh.
        result.dispatchUpdatesTo(thisRef);
    }

    static final class DiffCallback extends DiffUtil.Callback {
        final List oldItems;
        final List newItems;

        DiffCallback(List oldItems, List newItems) {
            super();
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals.
            return Intrinsics.areEqual(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Object oldItem = this.oldItems.get(oldItemPosition);
            Object newItem = this.newItems.get(newItemPosition);
            // Items of the same class count as the same item, and equals then decides whether
            // content changed; e.g. old [A1] and new [A2] of one class give a change, not a
            // removal plus an insertion.
            return oldItem.getClass() == newItem.getClass();
        }

        @Override
        public int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public int getOldListSize() {
            return this.oldItems.size();
        }


    }
}
