/*
 * Binds a ConstraintLayout containing one SwitchCompat to a typed field; inflate creates the
 * layout, optionally adds it to a parent and calls bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.permission.LayoutResIds;
import app.permission.ViewResIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final SwitchCompat switchView;

  private SwitchBinding(ConstraintLayout root, SwitchCompat switchView) {
    this.root = root;
    this.switchView = switchView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static SwitchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(LayoutResIds.switchLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single required lookup there is no labeled block. The null check throws directly,
   * naming the ID, and only then is rootView cast to ConstraintLayout, which throws
   * ClassCastException for any other root type.
   */
  public static SwitchBinding bind(View rootView) {
    int id = ViewResIds.switchView;
    SwitchCompat switchView = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
    if (switchView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SwitchBinding((ConstraintLayout) rootView, switchView);
  }
}
