/*
 * Fills the list item fields from a view tree whose root is a MaterialCardView. The public
 * constructor collects the views into slots by id, and the private constructor casts them into the
 * base fields in parameter order. It then calls invalidateAll. Since nothing is bound,
 * executeBindings only clears the pending flag.
 */
package app.databinding.stavetrainers;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources7.ViewIds;

import com.google.android.material.card.MaterialCardView;

public class ListItemBindingImpl extends ListItemBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Eight ids take slots 1 to 8; slot 0 is read as the card root.
   */
  private static final SparseIntArray viewIdToIndex = new SparseIntArray();

  static {
    ListItemBindingImpl.viewIdToIndex.put(ViewIds.icon, 1);
    ListItemBindingImpl.viewIdToIndex.put(ViewIds.valueText, 2);
    ListItemBindingImpl.viewIdToIndex.put(ViewIds.divider, 3);
    ListItemBindingImpl.viewIdToIndex.put(ViewIds.container, 4);
    ListItemBindingImpl.viewIdToIndex.put(ViewIds.itemTitleText, 5);
    ListItemBindingImpl.viewIdToIndex.put(ViewIds.subtitleText, 6);
    ListItemBindingImpl.viewIdToIndex.put(ViewIds.separator, 7);
    ListItemBindingImpl.viewIdToIndex.put(ViewIds.trailingText, 8);
  }

  private final MaterialCardView rootLayout;

  /**
   * Set to all bits so a rebind counts as pending until executeBindings first clears it.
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

  public ListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // A size of 9 is the root plus the eight mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdToIndex));
  }

  private ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are passed out of numeric order to match the base parameters. For example, slot 5
    // (itemTitleText) fills titleText and slot 2 fills valueText.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (View) bindings[3], (TextView) bindings[5], (TextView) bindings[6], (LinearLayout) bindings[4], (TextView) bindings[2], (View) bindings[7], (TextView) bindings[8]);
    // The root is cast to MaterialCardView, so the layout's top-level view must be that type or
    // this cast throws.
    this.rootLayout = (MaterialCardView) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for any variable id because the row declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
