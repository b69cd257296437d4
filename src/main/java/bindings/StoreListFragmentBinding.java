/*
 * Builds the store screen fragment's binding. mapBindings collects the seven id'd views: the
 * product list, the error overlay with its texts and retry button, the loading overlay and the
 * toolbar. They are passed in slot order to the FragmentStoreBinding fields. Nothing is bound from
 * the layout, so the dirty flags only mark whether a rebind is still pending.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.obraria.musiciankit.R;

import upgrade.databinding.FragmentStoreBinding;

/**
 * Made by the data-binding compiler for store_list_fragment (the upgrade module's mapper).
 */
public class StoreListFragmentBinding extends FragmentStoreBinding {

  private static final android.util.SparseIntArray viewsWithIds;

  /**
   * Starts at -1, all bits set, so hasPendingBindings is true until executeBindings runs.
   */
  private long dirtyFlags = -1L;

  static {
    viewsWithIds = new android.util.SparseIntArray();
    // The numbers are mapBindings slots in the order the super constructor takes the views. Slot 0
    // is the root, which is why the array size is 8.
    viewsWithIds.put(R.id.store_content_recycler_view, 1);
    viewsWithIds.put(R.id.store_error_detail, 2);
    viewsWithIds.put(R.id.store_error_message, 3);
    viewsWithIds.put(R.id.store_error_overlay, 4);
    viewsWithIds.put(R.id.store_loading_overlay, 5);
    viewsWithIds.put(R.id.store_retry_button, 6);
    viewsWithIds.put(R.id.store_toolbar, 7);
  }

  public StoreListFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewsWithIds));
  }

  private StoreListFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type at that slot in store_list_fragment, or construction
    // fails with a ClassCastException.
    super(bindingComponent, root, 0, (RecyclerView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
        (LinearLayout) bindings[4], (FrameLayout) bindings[5], (Button) bindings[6], (Toolbar) bindings[7]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, which resets the flag to 0 without touching
    // any view.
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
      // True from construction, and after each invalidateAll, until the scheduled executeBindings
      // has run.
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
