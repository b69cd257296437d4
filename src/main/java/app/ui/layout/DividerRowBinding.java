/*
 * Wraps an inflated divider row whose root is a ConstraintLayout, with references to two divider
 * views and a TextView label. inflate builds the tree from LayoutIds.dividerRow and passes it to
 * bind. bind fetches the three children in order and only then builds the binding.
 */
package app.ui.layout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DividerRowBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;
  public final View firstDivider;
  public final View secondDivider;
  public final TextView label;

  private DividerRowBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull View firstDivider,
      @NonNull View secondDivider,
      @NonNull TextView label) {
    this.rootLayout = rootLayout;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DividerRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order firstDivider, secondDivider, label and stop at the first missing
    // one; the reused id variable carries that id into missingId.
    id = ViewIds.firstDivider;
    View firstDivider = ViewBindings.findChildViewById(rootView, id);
    if (firstDivider == null) {
      return missingId(rootView, id);
    }
    id = ViewIds.secondDivider;
    View secondDivider = ViewBindings.findChildViewById(rootView, id);
    if (secondDivider == null) {
      return missingId(rootView, id);
    }
    id = ViewIds.label;
    TextView label = ViewBindings.findChildViewById(rootView, id);
    if (label == null) {
      return missingId(rootView, id);
    }
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new DividerRowBinding((ConstraintLayout) rootView, firstDivider, secondDivider, label);
  }

  @NonNull
  public static DividerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row itself rather than parent, while parent
    // still shapes its layout params.
    View root = inflater.inflate(LayoutIds.dividerRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static DividerRowBinding missingId(@NonNull View root, int missingId) {
    String missingViewName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: " + missingViewName);
  }
}
