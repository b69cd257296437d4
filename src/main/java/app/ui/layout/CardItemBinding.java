/*
 * Wraps an inflated card layout whose root is a MaterialCardView and keeps direct references to
 * its image, title and subtitle views. inflate builds the view tree and hands it to bind. bind
 * looks up each child and reaches the private constructor only when all three are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding implements ViewBinding {
  private final MaterialCardView cardView;
  public final ImageView imageView;
  public final TextView titleText;
  public final TextView subtitleText;

  private CardItemBinding(@NonNull MaterialCardView cardView,
      @NonNull ImageView imageView,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.cardView = cardView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return cardView;
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that missingId reports the one that failed; with
    // cardTitle absent, the subtitle is never searched.
    id = ViewIds.cardImage;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView == null) {
      return missingId(rootView, id);
    }
    id = ViewIds.cardTitle;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      return missingId(rootView, id);
    }
    id = ViewIds.cardSubtitle;
    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
    if (subtitleText == null) {
      return missingId(rootView, id);
    }
    return new CardItemBinding((MaterialCardView) rootView, imageView, titleText, subtitleText);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the card itself is returned; it is added to parent by
    // hand only when asked.
    View root = inflater.inflate(LayoutIds.cardItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static CardItemBinding missingId(@NonNull View root, int missingId) {
    String missingViewName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: " + missingViewName);
  }
}
