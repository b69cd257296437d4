/*
 * Binds a card layout that pairs three buttons and a barrier with two option labels and a stave
 * view, exposing each as a public final field. inflate builds the layout from its resource id and
 * passes the root to bind. bind resolves every child by id, all of them required, and constructs
 * the binding only when the full set is present; otherwise it throws with the missing resource's
 * name.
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

public final class CardOptionsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final MiniStaveView stave;

  @NonNull
  public final Button thirdButton;

  private CardOptionsBinding(@NonNull MaterialCardView rootView, @NonNull Barrier buttonBarrier,
      @NonNull Button firstButton, @NonNull TextView firstLabel, @NonNull Button secondButton,
      @NonNull TextView secondLabel, @NonNull MiniStaveView stave, @NonNull Button thirdButton) {
    this.rootView = rootView;
    this.buttonBarrier = buttonBarrier;
    this.firstButton = firstButton;
    this.firstLabel = firstLabel;
    this.secondButton = secondButton;
    this.secondLabel = secondLabel;
    this.stave = stave;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to produce fitting layout params; the root is attached by the
    // explicit addView below when attachToParent is true.
    View root = inflater.inflate(MiscResIds.cardOptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardOptionsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a shared failure exit: any null lookup breaks out with id still
    // holding that lookup's id. The order here therefore decides which id is reported when several
    // views are missing; with both labels absent, only firstOptionLabel is named.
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

      id = ViewIds.firstOptionLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.secondOptionLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.miniStave;
      MiniStaveView stave = ViewBindings.findChildViewById(rootView, id);
      if (stave == null) {
        break missingId;
      }

      // Constructor argument order differs from lookup order, so each local must be matched to its
      // parameter by name.
      return new CardOptionsBinding((MaterialCardView) rootView, buttonBarrier, firstButton,
          firstLabel, secondButton, secondLabel, stave, thirdButton);
    }
    // getResourceName turns the numeric id into its resource name for the message; this runs only
    // after a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
