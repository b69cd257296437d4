/*
 * Fills the statistics graph fields from a LinearLayout root. The public constructor gathers three
 * views by id, and the private one casts them into the base fields and marks a rebind.
 * executeBindings has nothing to apply beyond clearing the flag.
 */
package app.databinding.stavetrainers;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources7.ViewIds;

import com.obraria.musiciankit.pearlets.common.statistics.StatisticsGraph;

public class StatisticsGraphBindingImpl extends StatisticsGraphBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Here statisticsText takes slot 2 and becomes titleText, unlike the plain statistics layout,
   * where it fills emptyText.
   */
  private static final SparseIntArray viewIdToIndex = new SparseIntArray();

  static {
    StatisticsGraphBindingImpl.viewIdToIndex.put(ViewIds.graph, 1);
    StatisticsGraphBindingImpl.viewIdToIndex.put(ViewIds.statisticsText, 2);
    StatisticsGraphBindingImpl.viewIdToIndex.put(ViewIds.recyclerView, 3);
  }

  private final LinearLayout rootLayout;

  /**
   * All bits set means a rebind is pending from construction.
   */
  private long dirtyFlags = -1;

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  public StatisticsGraphBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Size 4: root slot 0 plus graph, title and list in slots 1 to 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdToIndex));
  }

  private StatisticsGraphBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 is passed first because the base constructor takes the title before the graph.
    super(bindingComponent, root, 0, (TextView) bindings[2], (StatisticsGraph) bindings[1], (RecyclerView) bindings[3]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for all ids, as this layout has no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
