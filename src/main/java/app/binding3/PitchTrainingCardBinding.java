/*
 * Binds the pitch training card layout, whose root is a MaterialCardView, to typed references for
 * its title, subtitle, strike-through text and inner content layout. inflate creates the layout,
 * optionally attaches it to a parent and passes the root to bind. bind checks each of the four
 * children in order and throws naming the first missing ID, so all fields of a built binding are
 * non-null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.permission.LayoutResIds;
import app.permission.ViewResIds;

import com.obraria.musiciankit.pearlets.pitchtraining.StrikeThroughTextView;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PitchTrainingCardBinding implements ViewBinding {
  /**
   * The root itself, not a child found by ID; it is kept private and returned by getRoot.
   */
  private final MaterialCardView cardView;

  public final TextView titleView;

  public final TextView subtitleView;

  public final StrikeThroughTextView strikeThroughView;

  public final ConstraintLayout contentLayout;

  private PitchTrainingCardBinding(MaterialCardView cardView, TextView titleView,
      TextView subtitleView, StrikeThroughTextView strikeThroughView,
      ConstraintLayout contentLayout) {
    this.cardView = cardView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.strikeThroughView = strikeThroughView;
    this.contentLayout = contentLayout;
  }

  @Override
  public MaterialCardView getRoot() {
    return cardView;
  }

  public static PitchTrainingCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(LayoutResIds.pitchTrainingCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a MaterialCardView. The cast in the return happens only after all four
   * lookups succeed, so a missing child is reported before a wrong root type.
   */
  public static PitchTrainingCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewResIds.cardTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewResIds.cardSubtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewResIds.strikeThroughText;
      StrikeThroughTextView strikeThroughView = (StrikeThroughTextView) ViewBindings.findChildViewById(rootView, id);
      if (strikeThroughView == null) {
        break missingId;
      }

      id = ViewResIds.cardContent;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new PitchTrainingCardBinding((MaterialCardView) rootView, titleView, subtitleView,
          strikeThroughView, contentLayout);
    }
    // id still names the lookup that failed; for example, a missing content layout leaves id at
    // ViewResIds.cardContent, and the message shows that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
