/*
 * Acts as a property delegate for a ModelListAdapter's list of daily-goal cards. Each assignment
 * stores the new list, then diffs it against the previous one and dispatches the resulting insert,
 * remove, move and change events to the adapter.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.DiffUtil;

import app.listbinding.ModelListAdapter;

import goal.DailyGoalCardModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class ObservableListProperty extends app.listbinding.ObservableListProperty {

    @Override
    public void setValue(Object thisRef,
            KProperty property, Object list) {
        setItems((ModelListAdapter) thisRef, property, (List<DailyGoalCardModel>) list);
    }

    public void setItems(ModelListAdapter thisRef, KProperty property, List<DailyGoalCardModel> value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(value, "value");

        // The old list must be read before setItems replaces it, because the diff callback needs
        // both lists.
        List<DailyGoalCardModel> oldItems = getValue(thisRef, property);

        setItems(value);
        // Items match by goal type, and contents match by goal equality; a changed card gets its
        // new goal as the payload. calculateDiff runs on the calling thread, so a large list
        // blocks it.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return value.size();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return Intrinsics.areEqual(oldItems.get(oldItemPosition).getGoal(),
                        value.get(newItemPosition).getGoal());
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return oldItems.get(oldItemPosition).getGoal().getType() == value.get(
                        newItemPosition).getGoal().getType();
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                return value.get(newItemPosition).getGoal();
            }
        }).dispatchUpdatesTo(thisRef);
    }
}
