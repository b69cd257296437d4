/*
 * Fills the clef promo fields for the layout that has no guideline. The public constructor walks
 * the inflated view tree once, and the private one casts the views it found into the base fields.
 * The dirty-flag methods report and clear a rebind that has nothing to bind.
 */
package app.databinding.stavetrainers;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources7.ViewIds;

import com.obraria.musiciankit.pearlets.clefs.ClefsPromoBanner1;

public class ClefsPromoBindingImpl extends ClefsPromoBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Maps each view id to a slot in the array that mapBindings fills. Slot 0 is read as the root
   * layout, so the ids use slots 1 to 7.
   */
  private static final SparseIntArray viewIdToIndex = new SparseIntArray();

  static {
    ClefsPromoBindingImpl.viewIdToIndex.put(ViewIds.toolbar, 1);
    ClefsPromoBindingImpl.viewIdToIndex.put(ViewIds.bodyText, 2);
    ClefsPromoBindingImpl.viewIdToIndex.put(ViewIds.promoTitleText, 3);
    ClefsPromoBindingImpl.viewIdToIndex.put(ViewIds.actionButton, 4);
    ClefsPromoBindingImpl.viewIdToIndex.put(ViewIds.nextButton, 5);
    ClefsPromoBindingImpl.viewIdToIndex.put(ViewIds.skipButton, 6);
    ClefsPromoBindingImpl.viewIdToIndex.put(ViewIds.promoBanner, 7);
  }

  private final ConstraintLayout rootLayout;

  /**
   * Starts at -1 so hasPendingBindings reports true from construction until executeBindings first
   * runs.
   */
  private long dirtyFlags = -1;

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No variables or listeners are bound in this layout, so a rebind only clears the flag.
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

  public ClefsPromoBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The array size of 8 covers the root slot plus the seven mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdToIndex));
  }

  private ClefsPromoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Guideline is passed as null because this layout maps no guideline view, so callers must
    // null-check that field.
    super(bindingComponent, root, 0, (Button) bindings[4], (Button) bindings[6], (Button) bindings[5], (ClefsPromoBanner1) bindings[7], null, (TextView) bindings[3], (TextView) bindings[2], (androidx.appcompat.widget.Toolbar) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every variable id because this layout accepts none.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
