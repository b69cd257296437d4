/*
 * Fills the tabbed pager fields from a LinearLayout root. The public constructor collects four
 * views by id into slots. The private one casts them into the base fields and marks a rebind,
 * which only clears the flag because nothing is bound.
 */
package app.databinding.stavetrainers;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.resources7.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public class TabbedPagerBindingImpl extends TabbedPagerBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * pagerAppBar takes slot 1 and fills the appBar field; slot 0 is read as the root.
   */
  private static final SparseIntArray viewIdToIndex = new SparseIntArray();

  static {
    TabbedPagerBindingImpl.viewIdToIndex.put(ViewIds.pagerAppBar, 1);
    TabbedPagerBindingImpl.viewIdToIndex.put(ViewIds.toolbar, 2);
    TabbedPagerBindingImpl.viewIdToIndex.put(ViewIds.tabLayout, 3);
    TabbedPagerBindingImpl.viewIdToIndex.put(ViewIds.viewPager, 4);
  }

  private final LinearLayout rootLayout;

  /**
   * The value -1 marks a rebind as pending until executeBindings clears it.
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

  public TabbedPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Size 5: the root plus four mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdToIndex));
  }

  private TabbedPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 (the tabs) is passed before slot 2 (the toolbar) to match the base parameter order.
    super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (TabLayout) bindings[3], (MaterialToolbar) bindings[2], (ViewPager) bindings[4]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, since this layout binds no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
