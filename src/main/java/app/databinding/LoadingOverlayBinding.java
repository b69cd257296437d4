/*
 * Fills LoadingBinding from the loading overlay layout, whose root frame takes slot 0 and whose
 * spinner is found by id in slot 1. The layout has no variables and no observed fields, so binding
 * does no view work beyond clearing the dirty flag.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import animation.ViewIds;

public class LoadingOverlayBinding extends LoadingBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
  private static final android.util.SparseIntArray viewsWithIds;

  private long dirtyFlags = -1L;

  static {
    includes = null;
    viewsWithIds = new android.util.SparseIntArray();
    viewsWithIds.put(ViewIds.LOADING_SPINNER, 1);
  }

  public LoadingOverlayBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Two slots: slot 0 for the root and slot 1 for LOADING_SPINNER.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
  }
  private LoadingOverlayBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[0]
        , (ProgressBar) bindings[1]
        );
    // The root frame is the loadingFrame field, so its layout tag is removed before setRootTag
    // ties the root to this binding.
    this.loadingFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // These layouts declare no variables.
    return true;
  }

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

  /**
   * Reads the flag under the same lock that invalidateAll and executeBindings use, so calls from
   * different threads see a consistent value.
   */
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
