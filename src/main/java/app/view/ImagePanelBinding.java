/*
 * Binds a small card panel with an action button, a title, an inner constraint layout and an icon
 * image. inflate builds the layout and calls bind, which finds the four children by id and
 * requires all of them. It either wraps them with the card root or throws with the name of the
 * first one missing.
 */
package app.view;

import app.exercise.resources.MiscResIds;
import app.exercise.resources.ViewIds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

public final class ImagePanelBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  private ImagePanelBinding(@NonNull MaterialCardView rootView, @NonNull Button actionButton,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached by the inflater; attachment happens below only when attachToParent
    // is set, and parent still supplies layout params.
    View root = inflater.inflate(MiscResIds.imagePanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button and title use panel-specific ids, while the fields are named actionButton and
      // titleText. Lookup order is button, title, content layout, icon, which fixes which id an
      // error reports.
      id = ViewIds.panelButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.panelTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails this cast with a ClassCastException.
      return new ImagePanelBinding((MaterialCardView) rootView, actionButton, contentLayout,
          iconView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
