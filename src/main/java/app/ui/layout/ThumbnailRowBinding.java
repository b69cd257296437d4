/*
 * Wraps a thumbnail row rooted in a ConstraintLayout with an image and two text views. inflate
 * builds LayoutIds.thumbnailRow and hands it to bind, which resolves each child and only then
 * constructs the binding.
 */
package app.ui.layout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThumbnailRowBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;
  public final ImageView thumbnail;
  public final TextView titleText;
  public final TextView detailText;

  private ThumbnailRowBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView thumbnail,
      @NonNull TextView titleText,
      @NonNull TextView detailText) {
    this.rootLayout = rootLayout;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ThumbnailRowBinding bind(@NonNull View rootView) {
    int id;
    // Fields come from generic ids: thumbnail from icon, titleText from value and detailText from
    // label, looked up in that order and stopping at the first one not found.
    id = ViewIds.icon;
    ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
    if (thumbnail == null) {
      return missingId(rootView, id);
    }
    id = ViewIds.value;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      return missingId(rootView, id);
    }
    id = ViewIds.label;
    TextView detailText = ViewBindings.findChildViewById(rootView, id);
    if (detailText == null) {
      return missingId(rootView, id);
    }
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ThumbnailRowBinding((ConstraintLayout) rootView, thumbnail, titleText, detailText);
  }

  @NonNull
  public static ThumbnailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the row, not parent, is returned; addView attaches it only
    // on request.
    View root = inflater.inflate(LayoutIds.thumbnailRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static ThumbnailRowBinding missingId(@NonNull View root, int missingId) {
    String missingViewName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: " + missingViewName);
  }
}
