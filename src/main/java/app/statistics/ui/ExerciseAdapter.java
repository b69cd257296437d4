package app.statistics.ui;

import Ld.s_2;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import quiz.ClefAggregate;
import quiz.ClefState;

/**
 * Shows the entries of a ClefAggregate's data list. model is null until setModel is called, and
 * the count is 0 meanwhile.
 */
public final class ExerciseAdapter extends RecyclerView.h_2 {
    private ClefAggregate model;

    /**
     * Needs model to be set and position to be below its data size.
     */
    public void bindItem(StatisticsViewHolder holder, int position) {
        s_2.g(holder, "holder");
        ClefAggregate clefAggregate = this.model;
        s_2.d(clefAggregate);
        holder.bind((ClefState) clefAggregate.getData().get(position));
    }

    @Override
    public StatisticsViewHolder B(ViewGroup parent, int viewType) {
        s_2.g(parent, "parent");
        StatisticsViewHolder.StatisticsViewHolderFactory factory = StatisticsViewHolder.FACTORY;
        Context context = parent.getContext();
        s_2.f(context, "getContext(...)");
        return factory.create(context, parent);
    }

    /**
     * Null is accepted here and makes the count 0; o() runs after every replacement.
     */
    public final void setModel(ClefAggregate model) {
        this.model = model;
        o();
    }

    @Override
    public int i() {
        ClefAggregate clefAggregate = this.model;
        // A null model counts as no items rather than failing.
        if (clefAggregate == null) {
            return 0;
        } else {
            s_2.d(clefAggregate);
            return clefAggregate.getData().size();
        }
    }

    @Override
    public void z(RecyclerView.F_2 holder, int position) {
        this.bindItem((StatisticsViewHolder) holder, position);
    }
}
