/*
 * Wraps a layout whose root is a ConstraintLayout holding one TextView with id ViewResIds.text.
 * inflate builds it from LayoutResIds.textOnlyAlt, adds it to parent if asked, and passes the root
 * to bind. bind returns the binding, or throws naming the id when the TextView is absent.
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

public final class TextOnlyAltBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView text;

  private TextOnlyAltBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOnlyAltBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below with its id.
    int id;
    missingId: {
      id = ViewResIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      // On a miss, id already holds ViewResIds.text, so the message below names that resource.
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new TextOnlyAltBinding((ConstraintLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextOnlyAltBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here; the view joins parent in the next step when
    // attachToParent is true.
    View root = inflater.inflate(LayoutResIds.textOnlyAlt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
