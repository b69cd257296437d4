/*
 * Binds the label_switch layout: a TextView and a SwitchMaterial under a ConstraintLayout root.
 * inflate creates the tree and passes it to bind. bind finds both children by id, returning the
 * binding or throwing a NullPointerException naming the first absent id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.permission.LayoutResIds;
import app.permission.ViewResIds;

public final class LabelSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final SwitchMaterial toggle;

  private LabelSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
      @NonNull SwitchMaterial toggle) {
    this.rootView = rootView;
    this.label = label;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResIds.label_switch, parent, false);
    if (attachToParent) {
      // Attaching is done here rather than by the inflater so bind always receives the layout's
      // own root; parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelSwitchBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      // The label is found under switch_label and the toggle under switch_toggle, so renaming
      // either id in the layout needs the matching change here.
      id = ViewResIds.switch_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewResIds.switch_toggle;
      // The result is cast to SwitchMaterial on assignment; a view of another type under
      // switch_toggle throws ClassCastException rather than reaching the null check.
      SwitchMaterial toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new LabelSwitchBinding((ConstraintLayout) rootView, label, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
