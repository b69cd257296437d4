/*
 * Abstract base of the product row binding. A subclass finds the four views and passes them in,
 * and this class only keeps them as final fields.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Binding of the store's product row (store_item_product; R.layout.purchase_item is its alias).
 */
public abstract class PurchaseItemBinding extends androidx.databinding.ViewDataBinding {

  public final Button buyButton;
  public final TextView productDescription;
  public final TextView productTitle;
  public final TextView purchaseIndirectTitle;

  protected PurchaseItemBinding(Object bindingComponent, View root, int localFieldCount,
      Button buyButton, TextView productDescription, TextView productTitle,
      TextView purchaseIndirectTitle) {
    // localFieldCount goes to ViewDataBinding unchanged, so the subclass decides how many
    // observables are tracked.
    super(bindingComponent, root, localFieldCount);
    this.buyButton = buyButton;
    this.productDescription = productDescription;
    this.productTitle = productTitle;
    this.purchaseIndirectTitle = purchaseIndirectTitle;
  }
}
