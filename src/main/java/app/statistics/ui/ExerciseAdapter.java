/*
 * RecyclerView adapter that shows one row per ClefState in the current ClefAggregate's data list.
 * setModel swaps the aggregate and refreshes the list, and getItemCount reports 0 while no model
 * is set. Rows are created by StatisticsViewHolder.Companion and filled in by bindItem.
 */
package app.statistics.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import quiz.ClefAggregate;
import quiz.ClefState;

public final class ExerciseAdapter extends RecyclerView.Adapter {
    private ClefAggregate model;

    public void bindItem(StatisticsViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ClefAggregate clefAggregate = this.model;
        // RecyclerView binds only positions below getItemCount, which is 0 without a model, so the
        // model is set here; the check throws otherwise.
        Intrinsics.checkNotNull(clefAggregate);
        // The cast requires every entry of getData to be a ClefState.
        holder.bind((ClefState) clefAggregate.getData().get(position));
    }

    @Override
    public StatisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        StatisticsViewHolder.Companion factory = StatisticsViewHolder.Companion;
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return factory.create(context, parent);
    }

    /**
     * Null is accepted here and makes the count 0; notifyDataSetChanged() runs after every replacement.
     */
    public final void setModel(ClefAggregate model) {
        this.model = model;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        ClefAggregate clefAggregate = this.model;
        if (clefAggregate == null) {
            return 0;
        } else {
            Intrinsics.checkNotNull(clefAggregate);
            // The count follows the aggregate's current data list, so the list must not change
            // size without a fresh setModel call or notification.
            return clefAggregate.getData().size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((StatisticsViewHolder) holder, position);
    }
}
