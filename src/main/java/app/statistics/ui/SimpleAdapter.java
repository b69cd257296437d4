/*
 * RecyclerView adapter listing NotePlacement entries in detail rows built by
 * StatisticsDetailViewHolder.Companion. It starts with an empty list, so the count is 0 until
 * setItems is called. Each setItems call replaces the list and refreshes every row.
 */
package app.statistics.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import music.staff.NotePlacement;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SimpleAdapter extends RecyclerView.Adapter {
    private List items;

    public SimpleAdapter() {
        // Starting from an empty list lets getItemCount and bindItem skip any null check.
        this.items = CollectionsKt.emptyList();
    }

    public void bindItem(StatisticsDetailViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The cast requires every element of the stored list to be a NotePlacement.
        holder.bind((NotePlacement) this.items.get(position));
    }

    @Override
    public StatisticsDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        StatisticsDetailViewHolder.Companion factory = StatisticsDetailViewHolder.Companion;
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return factory.create(context, parent);
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller reach the adapter
     * without notifyDataSetChanged() being called.
     */
    public final void setItems(List models) {
        Intrinsics.checkNotNullParameter(models, "models");
        this.items = models;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The size is read from the stored list on each call, never cached.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((StatisticsDetailViewHolder) holder, position);
    }
}
