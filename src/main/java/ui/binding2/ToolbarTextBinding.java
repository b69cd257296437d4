/*
 * View binding for a layout with a LinearLayout root that holds two text views and a Toolbar. The
 * one-argument inflate delegates with no parent. The three-argument inflate builds the view,
 * optionally attaches it, and hands it to bind. bind looks up the three children by id, failing
 * with a NullPointerException that names the first missing id.
 */
package ui.binding2;

import app.allevik.LayoutIds;
import app.allevik.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

public final class ToolbarTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarTextBinding(@NonNull LinearLayout rootView, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot generate layout params for the root, so the root's
    // layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the binding root is the inflated view itself; the manual addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.toolbarText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks primary text, secondary text and toolbar in that order; the root must be a LinearLayout
   * for the final cast.
   */
  @NonNull
  public static ToolbarTextBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the failure message can name the missing view.
    int id;
    missingId: {
      id = ViewIds.toolbarPrimaryText;
      TextView primaryText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.toolbarSecondaryText;
      TextView secondaryText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarTextBinding((LinearLayout) rootView, primaryText, secondaryText, toolbar);
    }
    // id holds the first lookup that failed; its resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
