/*
 * Binds a card that shows a stave view with a title, a subtitle, two buttons and a barrier.
 * inflate creates the layout and calls bind, which resolves the six children by id in a fixed
 * order. bind stops at the first one that is absent and throws naming it; otherwise it returns a
 * binding whose public fields reference each view, with the card as root.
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

import com.obraria.musiciankit.views.stave.MKStaveView;
import com.google.android.material.card.MaterialCardView;

public final class StaveCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final MKStaveView stave;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private StaveCardBinding(@NonNull MaterialCardView rootView, @NonNull Barrier buttonBarrier,
      @NonNull Button firstButton, @NonNull MKStaveView stave, @NonNull Button secondButton,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonBarrier = buttonBarrier;
    this.firstButton = firstButton;
    this.stave = stave;
    this.secondButton = secondButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StaveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout params here; the explicit addView below attaches the root
    // when requested.
    View root = inflater.inflate(MiscResIds.staveCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaveCardBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, the break skips the remaining searches with id still set to that
    // view. For example, a layout lacking staveSubtitle reports that id even if the stave is
    // missing too.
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

      id = ViewIds.buttonBarrier;
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = ViewIds.staveTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.staveSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.stave;
      MKStaveView stave = ViewBindings.findChildViewById(rootView, id);
      if (stave == null) {
        break missingId;
      }

      // The root must be a MaterialCardView or this cast throws a ClassCastException; the stave
      // lookup above likewise needs a view assignable to MKStaveView.
      return new StaveCardBinding((MaterialCardView) rootView, buttonBarrier, firstButton, stave,
          secondButton, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
