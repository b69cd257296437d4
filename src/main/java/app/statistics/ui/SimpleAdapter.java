package app.statistics.ui;

import Ld.s_2;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import music.staff.NotePlacement;

import java.util.List;

import xd.u_2;

/**
 * Shows a list of NotePlacement items, bound by index.
 */
public final class SimpleAdapter extends RecyclerView.h_2 {
    private List items;

    public SimpleAdapter() {
        this.items = u_2.n();
    }

    public void bindItem(StatisticsDetailViewHolder holder, int position) {
        s_2.g(holder, "holder");
        holder.bind((NotePlacement) this.items.get(position));
    }

    @Override
    public StatisticsDetailViewHolder B(ViewGroup parent, int viewType) {
        s_2.g(parent, "parent");
        StatisticsDetailViewHolder.Factory factory = StatisticsDetailViewHolder.FACTORY;
        Context context = parent.getContext();
        s_2.f(context, "getContext(...)");
        return factory.create(context, parent);
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller reach the adapter
     * without o() being called.
     */
    public final void setItems(List models) {
        s_2.g(models, "models");
        this.items = models;
        o();
    }

    @Override
    public int i() {
        return this.items.size();
    }

    @Override
    public void z(RecyclerView.F_2 holder, int position) {
        this.bindItem((StatisticsDetailViewHolder) holder, position);
    }
}
