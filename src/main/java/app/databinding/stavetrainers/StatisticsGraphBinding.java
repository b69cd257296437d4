/*
 * Holds references to a title, a statistics graph and a list, which the concrete subclasses fill
 * from their layouts.
 */
package app.databinding.stavetrainers;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obraria.musiciankit.pearlets.common.statistics.StatisticsGraph;

public abstract class StatisticsGraphBinding extends ViewDataBinding {

  public final TextView titleText;
  public final StatisticsGraph graph;
  public final RecyclerView recyclerView;

  /**
   * Arguments are stored by position; two layouts share this class, so both must pass views of
   * these types.
   */
  protected StatisticsGraphBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, StatisticsGraph graph, RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.graph = graph;
    this.recyclerView = recyclerView;
  }
}
