/*
 * Holds references to a statistics list and the text view beside it, which subclasses fill from
 * the layout.
 */
package app.databinding.stavetrainers;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StatisticsBinding extends ViewDataBinding {

  public final TextView emptyText;
  public final RecyclerView recyclerView;

  protected StatisticsBinding(Object bindingComponent, View root, int localFieldCount, TextView emptyText, RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
  }
}
