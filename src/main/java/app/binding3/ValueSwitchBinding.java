/*
 * Binds the value_switch layout: a TextView and a SwitchMaterial under a ConstraintLayout root.
 * inflate builds the tree and passes it to bind. bind finds both views by id and either returns
 * the binding or throws a NullPointerException naming the first absent id.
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

public final class ValueSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView value;

  @NonNull
  public final SwitchMaterial toggle;

  private ValueSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView value,
      @NonNull SwitchMaterial toggle) {
    this.rootView = rootView;
    this.value = value;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValueSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResIds.value_switch, parent, false);
    // attachToParent true adds the root to parent after inflation, so parent must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValueSwitchBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      // The value text is found under value_label, which is also the name of the layout used by
      // ValueLabelBinding.
      id = ViewResIds.value_label;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = ViewResIds.trailing_view;
      // The toggle sits under trailing_view and is cast to SwitchMaterial on assignment; a
      // TextView there, as in the value_label layout, throws ClassCastException.
      SwitchMaterial toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new ValueSwitchBinding((ConstraintLayout) rootView, value, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
