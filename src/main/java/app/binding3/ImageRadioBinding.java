/*
 * Holds typed references to the image button, caption text and radio button of one inflated layout
 * whose root is a ConstraintLayout. inflate creates the view tree from LayoutResIds.imageRadio and
 * hands its root to bind. bind looks up each child by id and either builds the binding or throws
 * naming the first id it could not find. getRoot returns that same root, so callers add it to the
 * screen and reach the children through the public fields.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.permission.LayoutResIds;
import app.permission.ViewResIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageRadioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final RadioButton radioButton;

  private ImageRadioBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton imageButton,
      @NonNull TextView caption, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.caption = caption;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRadioBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below with its id.
    int id;
    // Ids are checked in the order image button, text, radio button, so when several are absent
    // the error names the earliest one in that order.
    missingId: {
      id = ViewResIds.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ViewResIds.text;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewResIds.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed view is not a ConstraintLayout, even when
      // all three children were found.
      return new ImageRadioBinding((ConstraintLayout) rootView, imageButton, caption, radioButton);
    }
    // id still holds the value set just before the failed lookup, which is why each step assigns
    // id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageRadioBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from parent
    // without adding the view; the view is added below only when asked.
    View root = inflater.inflate(LayoutResIds.imageRadio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
