package app.permission;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.listbinding.ModelListAdapter;
import app.listbinding.ObservableListProperty;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * List property of a ModelListAdapter that dispatches only the changes between the old and the new
 * list. Rows of one class may be the same row; the function refines that: it gets the class answer
 * and the old and new row, and says whether they are the same row. Same rows are then compared by
 * equals.
 */
public class ContentsDiffCallback extends ObservableListProperty {
    private final Function3 sameItem;

    public ContentsDiffCallback(Function3 sameItem) {
        Intrinsics.checkNotNullParameter(sameItem, "sameItem");
        this.sameItem = sameItem;
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        ModelListAdapter adapter = (ModelListAdapter) thisRef;
        List oldItems = getValue(adapter, property);
        List newItems = (List) value;
        setItems(newItems);
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                Object oldItem = oldItems.get(oldItemPosition);
                Object newItem = newItems.get(newItemPosition);
                return (Boolean) sameItem.invoke(oldItem.getClass() == newItem.getClass(), oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return Intrinsics.areEqual(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }
        }).dispatchUpdatesTo(adapter);
    }
}
