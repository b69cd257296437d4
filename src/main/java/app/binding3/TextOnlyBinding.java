/*
 * Wraps the layout LayoutResIds.textOnly, whose root is a ConstraintLayout holding one TextView
 * with id ViewResIds.text. inflate creates the tree, adds it to parent on request and passes the
 * new root to bind. bind finds the TextView and returns the binding, or throws
 * NullPointerException carrying the id's resource name.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.permission.LayoutResIds;
import app.permission.ViewResIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextOnlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView text;

  private TextOnlyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below with its id.
    int id;
    missingId: {
      id = ViewResIds.text;
      // Searches only inside rootView, so a TextView with this id elsewhere on screen is not
      // picked up.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // A root of any other class makes this cast throw ClassCastException.
      return new TextOnlyBinding((ConstraintLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and adding afterwards means the same view is returned and bound whichever
    // way the flag is set.
    View root = inflater.inflate(LayoutResIds.textOnly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
