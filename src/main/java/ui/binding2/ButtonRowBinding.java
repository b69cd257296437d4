/*
 * Binds a row layout whose root is a RelativeLayout to typed fields. bind looks up four required
 * children by id and, if all are found, wraps them with the root in a new immutable instance;
 * otherwise it throws and names the first missing id. The constructor is private, so bind is the
 * only way to build one here.
 */
package ui.binding2;

import app.allevik.ViewIds;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class ButtonRowBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonTwo;

  /**
   * This is the same object as the root: bind passes rootView for both this field and the private
   * root.
   */
  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final Button overlapButton;

  @NonNull
  public final View viewLine;

  private ButtonRowBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonOne,
      @NonNull Button buttonTwo, @NonNull RelativeLayout contentView,
      @NonNull Button overlapButton, @NonNull View viewLine) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.contentView = contentView;
    this.overlapButton = overlapButton;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to RelativeLayout, so a root of any other class throws ClassCastException.
   * Lookups run in the order buttonOne, buttonTwo, overlapButton, viewLine. The first one that
   * returns null breaks out of the labeled block, and id still holds the value it was looking for.
   */
  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the failure message can name the missing view.
    int id;
    missingId: {
      id = ViewIds.buttonOne;
      Button buttonOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = ViewIds.buttonTwo;
      Button buttonTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = ViewIds.overlapButton;
      Button overlapButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (overlapButton == null) {
        break missingId;
      }

      id = ViewIds.viewLine;
      View viewLine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ButtonRowBinding((RelativeLayout) rootView, buttonOne, buttonTwo,
          (RelativeLayout) rootView, overlapButton, viewLine);
    }
    // Turns the failing id into its full resource name for the message. getResourceName throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
