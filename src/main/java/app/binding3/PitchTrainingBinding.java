/*
 * Binds a layout that is inflated straight into a caller-supplied parent rather than under a root
 * of its own: a label, an action button, two StrikeThroughTextViews, a subtitle and a
 * RoundProgressBarView. inflate adds the layout's views to parent and then runs bind on parent, so
 * the binding's root is parent itself. bind finds each of the six children by id and either builds
 * the binding or throws naming the first missing id. Several field names differ from the ids they
 * are filled from.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.permission.LayoutResIds;
import app.permission.ViewResIds;
import com.obraria.musiciankit.pearlets.pitchtrainers.view.RoundProgressBarView;
import com.obraria.musiciankit.pearlets.pitchtraining.StrikeThroughTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PitchTrainingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final StrikeThroughTextView middleNoteName;

  @NonNull
  public final TextView attemptsLeftLabel;

  @NonNull
  public final RoundProgressBarView timerView;

  @NonNull
  public final StrikeThroughTextView offsetNoteName;

  @NonNull
  public final TextView subtitle;

  /**
   * Ids map to fields as label to attemptsLeftLabel, firstStrikeText to middleNoteName,
   * secondStrikeText to offsetNoteName and progressRing to timerView; actionButton and subtitle
   * keep their names.
   */
  private PitchTrainingBinding(@NonNull View rootView, @NonNull TextView label,
      @NonNull Button actionButton, @NonNull StrikeThroughTextView firstStrikeText,
      @NonNull StrikeThroughTextView secondStrikeText, @NonNull TextView subtitle,
      @NonNull RoundProgressBarView progressRing) {
    this.rootView = rootView;
    this.attemptsLeftLabel = label;
    this.actionButton = actionButton;
    this.middleNoteName = firstStrikeText;
    this.offsetNoteName = secondStrikeText;
    this.subtitle = subtitle;
    this.timerView = progressRing;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PitchTrainingBinding bind(@NonNull View rootView) {
    // Any missing view jumps to the error below with its id.
    int id;
    // Lookups run in the order label, actionButton, firstStrikeText, secondStrikeText, subtitle,
    // progressRing; id keeps the one that failed so the message below names it.
    missingId: {
      id = ViewResIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewResIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewResIds.firstStrikeText;
      StrikeThroughTextView firstStrikeText = ViewBindings.findChildViewById(rootView, id);
      if (firstStrikeText == null) {
        break missingId;
      }

      id = ViewResIds.secondStrikeText;
      StrikeThroughTextView secondStrikeText = ViewBindings.findChildViewById(rootView, id);
      if (secondStrikeText == null) {
        break missingId;
      }

      id = ViewResIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewResIds.progressRing;
      RoundProgressBarView progressRing = ViewBindings.findChildViewById(rootView, id);
      if (progressRing == null) {
        break missingId;
      }

      return new PitchTrainingBinding(rootView, label, actionButton, firstStrikeText,
          secondStrikeText, subtitle, progressRing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PitchTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws NullPointerException with the message "parent" before any inflation, because the
    // layout can only be inflated into a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the inflated views to parent, so
    // the children are then found by searching parent.
    inflater.inflate(LayoutResIds.pitchTraining, parent);
    // The returned binding's getRoot is parent, not a view created by this call.
    return bind(parent);
  }
}
