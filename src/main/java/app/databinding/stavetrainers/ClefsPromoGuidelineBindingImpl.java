/*
 * Fills the clef promo fields for the layout that does include a guideline. The public constructor
 * collects the views into an array of slots. The private constructor casts each slot into the base
 * class fields, keeps the root layout and marks the binding dirty. The remaining overrides report
 * no variables and no observed fields, so a rebind only resets the flag.
 */
package app.databinding.stavetrainers;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources7.ViewIds;

import com.obraria.musiciankit.pearlets.clefs.ClefsPromoBanner1;

public class ClefsPromoGuidelineBindingImpl extends ClefsPromoBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Differs from the guideline-free layout because the guideline takes slot 7 and pushes
   * promoBanner to slot 8. Casts in the private constructor must follow this table.
   */
  private static final SparseIntArray viewIdToIndex = new SparseIntArray();

  static {
    ClefsPromoGuidelineBindingImpl.viewIdToIndex.put(ViewIds.toolbar, 1);
    ClefsPromoGuidelineBindingImpl.viewIdToIndex.put(ViewIds.bodyText, 2);
    ClefsPromoGuidelineBindingImpl.viewIdToIndex.put(ViewIds.promoTitleText, 3);
    ClefsPromoGuidelineBindingImpl.viewIdToIndex.put(ViewIds.actionButton, 4);
    ClefsPromoGuidelineBindingImpl.viewIdToIndex.put(ViewIds.nextButton, 5);
    ClefsPromoGuidelineBindingImpl.viewIdToIndex.put(ViewIds.skipButton, 6);
    ClefsPromoGuidelineBindingImpl.viewIdToIndex.put(ViewIds.guideline, 7);
    ClefsPromoGuidelineBindingImpl.viewIdToIndex.put(ViewIds.promoBanner, 8);
  }

  private final ConstraintLayout rootLayout;

  /**
   * Starts with all bits set, so a rebind is pending until the first executeBindings.
   */
  private long dirtyFlags = -1;

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing is bound here, so clearing the flag is the whole rebind.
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

  public ClefsPromoGuidelineBindingImpl(DataBindingComponent bindingComponent, View root) {
    // A size of 9 covers root slot 0 plus the eight ids mapped above; a smaller size would leave
    // promoBanner's slot out of range.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdToIndex));
  }

  private ClefsPromoGuidelineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 7 goes to the guideline parameter and slot 8 to the banner, matching the id table
    // rather than the field order.
    super(bindingComponent, root, 0, (Button) bindings[4], (Button) bindings[6], (Button) bindings[5], (ClefsPromoBanner1) bindings[8], (Guideline) bindings[7], (TextView) bindings[3], (TextView) bindings[2], (androidx.appcompat.widget.Toolbar) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Always returns false, so this binding takes no layout variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
