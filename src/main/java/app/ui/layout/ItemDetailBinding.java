/*
 * Wraps an inflated item detail layout rooted in a ConstraintLayout and exposes its title,
 * subtitle, icon, value and footer views. inflate builds the tree from LayoutIds.itemDetail and
 * hands it to bind. bind resolves all five children before the private constructor runs, so every
 * public field is non-null once a binding exists.
 */
package app.ui.layout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDetailBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;
  public final TextView titleView;
  public final TextView subtitleView;
  public final ImageView iconView;
  public final TextView valueView;
  public final TextView footerView;

  private ItemDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView titleView,
      @NonNull TextView subtitleView,
      @NonNull ImageView iconView,
      @NonNull TextView valueView,
      @NonNull TextView footerView) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
    this.valueView = valueView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in a fixed order, and the first null one ends the method; if only value
    // is missing, title, subtitle and icon are found and the label lookup is never made.
    id = ViewIds.title;
    TextView titleView = ViewBindings.findChildViewById(rootView, id);
    if (titleView == null) {
      return missingId(rootView, id);
    }
    id = ViewIds.subtitle;
    TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
    if (subtitleView == null) {
      return missingId(rootView, id);
    }
    id = ViewIds.icon;
    ImageView iconView = ViewBindings.findChildViewById(rootView, id);
    if (iconView == null) {
      return missingId(rootView, id);
    }
    id = ViewIds.value;
    TextView valueView = ViewBindings.findChildViewById(rootView, id);
    if (valueView == null) {
      return missingId(rootView, id);
    }
    // footerView is looked up by ViewIds.label, not by an id named after the footer.
    id = ViewIds.label;
    TextView footerView = ViewBindings.findChildViewById(rootView, id);
    if (footerView == null) {
      return missingId(rootView, id);
    }
    // The root cast throws ClassCastException when the view is not a ConstraintLayout.
    return new ItemDetailBinding((ConstraintLayout) rootView, titleView, subtitleView, iconView, valueView, footerView);
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the detail view itself is returned; addView attaches it
    // only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.itemDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static ItemDetailBinding missingId(@NonNull View root, int missingId) {
    // getResourceName turns the numeric id into its resource name for the thrown
    // NullPointerException.
    String missingViewName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: " + missingViewName);
  }
}
