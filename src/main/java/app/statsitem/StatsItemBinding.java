package app.statsitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.pearlets.statistics.views.StatisticsIndicator;

/**
 * Binds layout stats_item, a unit's row of the per-category statistics: the unit's name and the bar of its right
 * and wrong answers.
 */
public final class StatsItemBinding implements ViewBinding {
    private final View rootView;
    public final TextView titleView;
    public final StatisticsIndicator statsView;

    private StatsItemBinding(View rootView) {
        this.rootView = rootView;
        this.titleView = rootView.findViewById(R.id.title_view);
        this.statsView = rootView.findViewById(R.id.stats_view);
    }

    public static StatsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.stats_item, parent, false);
        if (attachToParent) parent.addView(view);
        return new StatsItemBinding(view);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
