/*
 * Fills OptionsPanelBinding from the right panel layout, using the same id-to-slot table as the
 * left variant. Its six slots hold the root, which becomes dividerTop, and five id-mapped views,
 * each cast into its base field. No variables or observed fields exist, so executeBindings touches
 * no views and only clears the dirty flag.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import animation.ViewIds;

public class OptionsPanelRightBinding extends OptionsPanelBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
  private static final android.util.SparseIntArray viewsWithIds;

  /**
   * Stays nonzero from construction until executeBindings runs, so hasPendingBindings reports true
   * before the first binding pass.
   */
  private long dirtyFlags = -1L;

  static {
    includes = null;
    viewsWithIds = new android.util.SparseIntArray();
    viewsWithIds.put(ViewIds.LABEL_TEXT, 1);
    viewsWithIds.put(ViewIds.RIGHT_FRAME, 2);
    viewsWithIds.put(ViewIds.DIVIDER_BOTTOM, 3);
    viewsWithIds.put(ViewIds.LEFT_FRAME, 4);
    viewsWithIds.put(ViewIds.DIVIDER_MIDDLE, 5);
  }

  public OptionsPanelRightBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }
  private OptionsPanelRightBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root in slot 0 fills dividerTop, and DIVIDER_MIDDLE in slot 5 fills dividerMiddle.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[4]
        , (FrameLayout) bindings[2]
        , (TextView) bindings[1]
        , (View) bindings[0]
        , (View) bindings[5]
        , (View) bindings[3]
        );
    this.dividerTop.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // These layouts declare no variables.
    return true;
  }

  /**
   * Always false: with zero local fields, nothing is observed that could require a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }
}
