/*
 * Builds the store product row's binding. The constructor collects the row's views by id through
 * mapBindings and hands the four id'd views to the PurchaseItemBinding fields. Dirty flags only
 * drive the rebind cycle, since executeBindings sets nothing on the views.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obraria.musiciankit.R;

import databinding.PurchaseItemBinding;

/**
 * Made by the data-binding compiler for store_item_product (the upgrade module's mapper).
 */
public class StoreItemProductBinding extends PurchaseItemBinding {

  private static final android.util.SparseIntArray viewsWithIds;

  /**
   * Starts at -1, all bits set, so the binding reads as pending until the first executeBindings.
   */
  private long dirtyFlags = -1L;

  static {
    viewsWithIds = new android.util.SparseIntArray();
    // The number is the view's slot in the mapBindings array. Slot 0 is the root, so an array of
    // size 5 covers slots 0 to 4.
    viewsWithIds.put(R.id.buy_button, 1);
    viewsWithIds.put(R.id.product_description, 2);
    viewsWithIds.put(R.id.product_title, 3);
    viewsWithIds.put(R.id.purchase_indirect_title, 4);
  }

  public StoreItemProductBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewsWithIds));
  }

  private StoreItemProductBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type at that slot in store_item_product, or construction fails
    // with a ClassCastException.
    super(bindingComponent, root, 0, (Button) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Sets the flag and requests a rebind; the rebind then clears the flag again in
    // executeBindings.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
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

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound from the layout; the views are set by code.
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }
}
