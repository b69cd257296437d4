/*
 * Fills the statistics fields from a FrameLayout-rooted view tree. It collects the two views by id
 * into slots and casts them into the base fields. It then marks a rebind that, with nothing bound,
 * only clears the flag.
 */
package app.databinding.stavetrainers;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources7.ViewIds;

public class StatisticsBindingImpl extends StatisticsBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * The statisticsText id takes slot 1 and ends up in the emptyText field.
   */
  private static final SparseIntArray viewIdToIndex = new SparseIntArray();

  static {
    StatisticsBindingImpl.viewIdToIndex.put(ViewIds.statisticsText, 1);
    StatisticsBindingImpl.viewIdToIndex.put(ViewIds.recyclerView, 2);
  }

  private final FrameLayout rootLayout;

  /**
   * The value -1 keeps a rebind pending until executeBindings first runs.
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

  public StatisticsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Size 3: the root slot plus the two mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdToIndex));
  }

  private StatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 must be a TextView and slot 2 a RecyclerView, or these casts throw.
    super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2]);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
