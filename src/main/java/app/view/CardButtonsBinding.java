/*
 * Holds typed references to the views of one card layout: a card root containing three buttons, a
 * barrier, title and subtitle text and a stave view. inflate creates the layout and hands its root
 * to bind. bind looks up each required child by id and either builds the binding or throws naming
 * the first id it could not find. Callers then reach the views through the public final fields,
 * and getRoot returns the card itself.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import com.obraria.musiciankit.pearlets.exercise.intro.view.MiniStaveView;
import com.google.android.material.card.MaterialCardView;

public final class CardButtonsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final MiniStaveView stave;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button secondButton;

  private CardButtonsBinding(@NonNull MaterialCardView rootView, @NonNull Barrier buttonBarrier,
      @NonNull Button firstButton, @NonNull MiniStaveView stave, @NonNull TextView subtitleText,
      @NonNull Button thirdButton, @NonNull TextView titleText, @NonNull Button secondButton) {
    this.rootView = rootView;
    this.buttonBarrier = buttonBarrier;
    this.firstButton = firstButton;
    this.stave = stave;
    this.subtitleText = subtitleText;
    this.thirdButton = thirdButton;
    this.titleText = titleText;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params suited to
    // parent without attaching the root. Attaching, when asked, is done on the next line, so the
    // root is added exactly once.
    View root = inflater.inflate(MiscResIds.cardButtons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id set to the first
    // missing view in this order. For example, if secondButton is absent, the message names its
    // resource and the later views are not searched.
    missingId: {
      id = ViewIds.firstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.thirdButton;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ViewIds.buttonBarrier;
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.miniStave;
      MiniStaveView stave = ViewBindings.findChildViewById(rootView, id);
      if (stave == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so binding a view of another type fails here with a
      // ClassCastException even when every child was found.
      return new CardButtonsBinding((MaterialCardView) rootView, buttonBarrier, firstButton, stave,
          subtitleText, thirdButton, titleText, secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
