/*
 * Holds direct references to the store screen's views: the list, a loading overlay, an error
 * overlay with its message, detail and retry button, and the toolbar. A subclass passes the
 * inflated views to the constructor, which stores them in final fields, so the screen reaches its
 * views without findViewById and they never change after construction.
 */
package upgrade.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the store screen (store_list_fragment; R.layout.fragment_store is its alias).
 */
public abstract class FragmentStoreBinding extends androidx.databinding.ViewDataBinding {

  public final RecyclerView storeContentRecyclerView;
  public final TextView storeErrorDetail;
  public final TextView storeErrorMessage;
  public final LinearLayout storeErrorOverlay;
  public final FrameLayout storeLoadingOverlay;
  public final Button storeRetryButton;
  public final Toolbar storeToolbar;

  /**
   * localFieldCount goes to ViewDataBinding, which sizes its observers of the binding's observable
   * variables from it.
   */
  protected FragmentStoreBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView storeContentRecyclerView, TextView storeErrorDetail, TextView storeErrorMessage,
      LinearLayout storeErrorOverlay, FrameLayout storeLoadingOverlay, Button storeRetryButton,
      Toolbar storeToolbar) {
    super(bindingComponent, root, localFieldCount);
    this.storeContentRecyclerView = storeContentRecyclerView;
    this.storeErrorDetail = storeErrorDetail;
    this.storeErrorMessage = storeErrorMessage;
    this.storeErrorOverlay = storeErrorOverlay;
    this.storeLoadingOverlay = storeLoadingOverlay;
    this.storeRetryButton = storeRetryButton;
    this.storeToolbar = storeToolbar;
  }
}
