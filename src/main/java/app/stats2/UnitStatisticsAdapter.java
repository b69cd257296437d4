/*
 * Lists UnitStatistics rows in a RecyclerView. onCreateViewHolder inflates a StatsItemBinding per
 * row, and bind writes each unit's name to its title and its correct and incorrect counts to its
 * stats view. The list starts empty, giving a count of zero. setUnitStatistics swaps in a new list
 * and redraws every row with notifyDataSetChanged.
 */
package app.stats2;

import app.statsitem.StatsItemBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class UnitStatisticsAdapter extends RecyclerView.Adapter {
    private List<UnitStatistics> unitStatistics = CollectionsKt.emptyList();

    public final class StatisticsViewHolder extends RecyclerView.ViewHolder {
        private final StatsItemBinding binding;

        public StatisticsViewHolder(StatsItemBinding statsItemBinding) {
            super(statsItemBinding.getRoot());
            this.binding = statsItemBinding;
        }

        public final void bind(UnitStatistics unitStatistics) {
            this.binding.titleView.setText(unitStatistics.getUnitName());
            this.binding.statsView.setCorrect(unitStatistics.getCorrect());
            this.binding.statsView.setIncorrect(unitStatistics.getIncorrect());
        }
    }

    public void bindItem(StatisticsViewHolder statisticsViewHolder, int position) {
        statisticsViewHolder.bind(this.unitStatistics.get(position));
    }

    @Override
    public int getItemCount() {
        return this.unitStatistics.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only StatisticsViewHolder instances.
        bindItem((StatisticsViewHolder) holder, position);
    }

    @Override
    public StatisticsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        StatsItemBinding binding = StatsItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new StatisticsViewHolder(binding);
    }

    public final void setUnitStatistics(List<UnitStatistics> list) {
        // The list is kept as passed, so later changes to it reach the screen only with another
        // notify call.
        this.unitStatistics = list;
        notifyDataSetChanged();
    }
}
